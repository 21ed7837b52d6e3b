/*
 * Robolectric tests for the interstitial, rewarded-video and banner helpers, steered through
 * AdConfig and BackendTest's local backend. Each case loads settings naming one network, builds a
 * host activity, asks for an ad and waits on something observable: the host finishing, an alert
 * title, the backend's point count or a container turning visible.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.NoInternet;
import com.ixlalia.skwebz.Activity.ads.config.AdConfig;
import com.ixlalia.skwebz.Utils.BannerAdHelper;
import com.ixlalia.skwebz.Utils.InterstitialAdHelper;
import com.ixlalia.skwebz.Utils.RewardedAdManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest extends BackendTest {

    /**
     * Every id key gets the same value, so an empty adId empties the unit id of every network at
     * once; video_coins "5" is the per-video payment the rewarded test sums.
     */
    private static void configure(String network, String adId) throws Exception {
        AdConfig.load(new JSONObject().put("success", "1").put("ad_network", network).put("banner_network", network)
                .put("unity_game_id", "1234567").put("admob_interstitial_id", adId)
                .put("facebook_interstitial_id", adId).put("facebook_banner_id", adId)
                .put("facebook_placement_id", adId).put("video_coins", "5").put("reward_flag", "true"));
    }

    @Test
    public void interstitialOfEachNetworkRunsTheYesAction() throws Exception {
        // The "yes" action must finish the host for every name here, the unrecognised "other"
        // included.
        for (String network : new String[] {"unity", "applovin", "applovin_max", "admob", "facebook", "startapp", "iron", "other"}) {
            configure(network, "unit-id");
            // A fresh host each pass, because the previous one has finished.
            NoInternet host = Robolectric.buildActivity(NoInternet.class).setup().get();
            new InterstitialAdHelper(host).showInterstitial("yes");
            waitFor(host::isFinishing);
        }
    }

    @Test
    public void interstitialFallsBackAndNoOnlyHidesTheLoading() throws Exception {
        // an empty AdMob id fails to load: Facebook (also empty) fails too, then Unity shows
        configure("admob", "");
        NoInternet host = Robolectric.buildActivity(NoInternet.class).setup().get();
        InterstitialAdHelper helper = new InterstitialAdHelper(host);
        helper.showInterstitial("yes");
        waitFor(host::isFinishing);

        // A second host shows that "no" leaves the activity open and only the progress dialog
        // changes: shown at once, gone after settling.
        NoInternet stays = Robolectric.buildActivity(NoInternet.class).setup().get();
        InterstitialAdHelper noHelper = new InterstitialAdHelper(stays);
        noHelper.showInterstitial("no");
        assertTrue(noHelper.progress.isShowing());
        settle();
        assertFalse(noHelper.progress.isShowing());
        assertFalse(stays.isFinishing());
    }

    /**
     * Reads the balance straight from the backend; it comes back as a string under "success".
     */
    private static String points(String email) throws Exception {
        return post(new JSONObject().put("method_name", "get_point").put("email", email)
                .put("firebase_id", FirebaseAuth.getInstance().getCurrentUser().getUid())).getString("success");
    }

    @Test
    public void rewardedVideoOfEachNetworkPaysAndShowsTheReward() throws Exception {
        Home home = openHome("rewards@example.com", "9600000001");
        // Running total: six networks at 5 coins each should end at 30, so a network paying twice
        // or not at all breaks the equality on that pass.
        int expected = 0;
        for (String network : new String[] {"unity", "applovin", "facebook", "iron", "adcolony", "startapp"}) {
            configure(network, "unit-id");
            new RewardedAdManager(home).showRewardedAd();
            expected += 5;
            // The balance is checked right after confirming, so the payment must already have
            // reached the backend by then.
            confirm(waitForAlert("Congratulation!"));
            assertEquals(String.valueOf(expected), points("rewards@example.com"));
        }
        // no network shows a further ad that nobody asked for
        settle();
        assertEquals(String.valueOf(expected), points("rewards@example.com"));
    }

    @Test
    public void rewardFlagOffShowsTheDialogWithoutPaying() throws Exception {
        Home home = openHome("noflag@example.com", "9600000002");
        // load replaces the earlier settings, so only these keys exist; with reward_flag "false"
        // the dialog must still appear while the balance stays "0".
        AdConfig.load(new JSONObject().put("success", "1").put("ad_network", "unity").put("reward_flag", "false"));
        new RewardedAdManager(home).showRewardedAd();
        confirm(waitForAlert("Congratulation!"));
        assertEquals("0", points("noflag@example.com"));
    }

    @Test
    public void bannerOfEachNetworkShowsAndFacebookFallsBack() throws Exception {
        // Each network must turn the hidden container visible, the name "other" included.
        for (String network : new String[] {"startapp", "facebook", "applovin", "unity", "other"}) {
            configure(network, "unit-id");
            NoInternet host = Robolectric.buildActivity(NoInternet.class).setup().get();
            LinearLayout container = new LinearLayout(host);
            container.setVisibility(View.GONE);
            new BannerAdHelper(host, container).loadBanner();
            waitFor(() -> container.getVisibility() == View.VISIBLE);
        }
        // Empty ids make this network's banner fail, so the container turning visible can only
        // come from a fallback network.
        configure("facebook", "");
        NoInternet host = Robolectric.buildActivity(NoInternet.class).setup().get();
        LinearLayout container = new LinearLayout(host);
        container.setVisibility(View.GONE);
        new BannerAdHelper(host, container).loadBanner();
        waitFor(() -> container.getVisibility() == View.VISIBLE);
    }
}
