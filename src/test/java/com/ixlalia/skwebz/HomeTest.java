/*
 * Robolectric tests of the Home screen against a local backend. Tests register a user, seed
 * backend state with posted requests, build Home from the intent launch() returns, then drive its
 * buttons and alerts. They cover the coin counter, suspended and unknown accounts, VPN detection,
 * tab and bottom-bar sync, back handling, daily check-in, rewarded videos, surveys, the offerwall
 * and the redeem minimum. Alerts are awaited by their text and confirmed before the next step.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ixlalia.skwebz.Activity.AdMantum;
import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.Payment;
import com.ixlalia.skwebz.Activity.onBoarding;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends BackendTest {

    /**
     * Uses the email as both email and user_id and the current Firebase uid as firebase_id. It
     * must run after a sign-in, or getCurrentUser() is null and getUid() throws
     * NullPointerException.
     */
    private static JSONObject request(String method, String email) throws Exception {
        return new JSONObject().put("method_name", method).put("email", email).put("user_id", email)
                .put("firebase_id", FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    @Test
    public void coinsComeFromGetPointAndRefreshOnTap() throws Exception {
        signInAndRegister("coins@example.com", "9000000001", "");
        // The check-in is what gives the 10 coins the first wait expects.
        post(request("checkin", "coins@example.com"));
        Home home = Robolectric.buildActivity(Home.class, launch()).setup().get();
        waitFor(() -> "10".equals(coins(home)));

        // A 5-point reward on the backend does not update the screen by itself; tapping the coin
        // label tvLevel reloads it, so 10 + 5 = 15.
        post(request("user_rwd", "coins@example.com").put("user_points", "5"));
        home.findViewById(R.id.tvLevel).performClick();
        waitFor(() -> "15".equals(coins(home)));
    }

    @Test
    public void suspendedAndUnknownAccountsAreSentToSignIn() throws Exception {
        signInAndRegister("suspended@example.com", "9000000002", "");
        // This get_point call carries suspend=yes, which puts the account in the suspended state
        // Home then reports at start.
        post(new JSONObject().put("method_name", "get_point").put("email", "suspended@example.com")
                .put("firebase_id", FirebaseAuth.getInstance().getCurrentUser().getUid()).put("suspend", "yes"));
        Home home = Robolectric.buildActivity(Home.class, launch()).setup().get();
        confirm(waitForAlert("Your account Suspend"));
        assertTrue(home.isFinishing());
        assertEquals(onBoarding.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A Firebase user with no backend record gets the re-login alert, and Home signs them out,
        // so getCurrentUser() ends up null.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("nobody@example.com", "secret");
        Home unknown = Robolectric.buildActivity(Home.class, launch()).setup().get();
        confirm(waitForAlert("Login again!"));
        assertTrue(unknown.isFinishing());
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void vpnSuspendsTheAccount() throws Exception {
        openHome("vpn@example.com", "9000000003");
        // Home is built inside withVpn so that its startup check sees the VPN connection.
        withVpn(() -> {
            Home home = Robolectric.buildActivity(Home.class, launch()).setup().get();
            confirm(waitForAlert("Your account suspend!"));
            assertTrue(home.isFinishing());
        });
    }

    @Test
    public void tabsBottomBarBannerAndBack() throws Exception {
        Home home = openHome("tabs@example.com", "9000000004");
        ViewPager pager = home.findViewById(R.id.viewpager);
        BottomNavigationView bottomBar = home.findViewById(R.id.navigation);
        bottomBar.setSelectedItemId(R.id.navigation_dashboard);
        // Syncing works both ways: choosing bottom item 1 moves the pager to page 1, and moving
        // the pager to page 2 checks item 2 and unchecks item 1.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertTrue(bottomBar.getMenu().getItem(2).isChecked());
        assertFalse(bottomBar.getMenu().getItem(1).isChecked());

        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());

        // The first back press only shows the back_again toast, and the second one finishes Home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dailyCheckinOncePerDay() throws Exception {
        Home home = openHome("checkin@example.com", "9000000005");
        home.findViewById(R.id.btn_checkin).performClick();
        confirm(waitForAlert("Congratulation!"));
        waitFor(() -> "10".equals(coins(home)));

        // A second check-in on the same day gets the Oops alert and leaves the count at 10.
        home.findViewById(R.id.btn_checkin).performClick();
        confirm(waitForAlert("Oops..."));
        assertEquals("10", coins(home));
    }

    @Test
    public void rewardedVideoPaysThroughTheBackend() throws Exception {
        Home home = openHome("video@example.com", "9000000006");
        home.findViewById(R.id.btn_video).performClick();
        confirm(waitForAlert("Load Video"));
        confirm(waitForAlert("Congratulation!"));
        // The reward is checked on the backend itself: after one video, get_point reports 5 for
        // this user.
        assertEquals("5", post(request("get_point", "video@example.com")).getString("success"));
    }

    @Test
    public void refusedRewardShowsTheReasonAndNoSuccess() throws Exception {
        Home home = openHome("refused@example.com", "9000000019");
        // the day's videos are used up elsewhere after Home counted them
        for (int i = 0; i < 10; i++) {
            // Each post is a 1-point reward made while Home still holds its earlier count, so the
            // backend itself refuses the next video with the toast awaited below.
            post(request("user_rwd", "refused@example.com").put("user_points", "1"));
        }
        home.findViewById(R.id.btn_video).performClick();
        confirm(waitForAlert("Load Video"));
        waitFor(() -> "No more videos today".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // settle() lets pending work finish first, so no SweetAlert success dialog may be left
        // showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noVideoLeftShowsToast() throws Exception {
        signInAndRegister("novideo@example.com", "9000000007", "");
        // Nine 1-point rewards before Home starts give 9 coins, and by Home's own count no video
        // is left, so the tap shows a toast instead of loading one.
        for (int i = 0; i < 9; i++) {
            post(request("user_rwd", "novideo@example.com").put("user_points", "1"));
        }
        Home home = Robolectric.buildActivity(Home.class, launch()).setup().get();
        waitFor(() -> "9".equals(coins(home)));
        home.findViewById(R.id.btn_video).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No more videos available"));
    }

    @Test
    public void surveyReportsNoneAvailable() throws Exception {
        Home home = openHome("survey@example.com", "9000000008");
        home.findViewById(R.id.btn_survey).performClick();
        // The toast is awaited because the survey answer arrives after the click returns.
        waitFor(() -> "Survey not available. Please try again later".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offerwallOpensWithTheUserId() throws Exception {
        Home home = openHome("offerwall@example.com", "9000000009");
        home.findViewById(R.id.btn_offerwall).performClick();
        // The offerwall tap starts AdMantum, and building it from that intent lets the test read
        // the URL its WebView loaded, which must end with the uid.
        Intent intent = shadowOf(home).getNextStartedActivity();
        AdMantum page = Robolectric.buildActivity(AdMantum.class, intent).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview));
        assertTrue(webView.getLastLoadedUrl().endsWith("external_identifier="
                + FirebaseAuth.getInstance().getCurrentUser().getUid()));

        // openUrl passes the address on in an intent whose data is the URL unchanged.
        home.openUrl("https://example.com/app");
        assertEquals("https://example.com/app", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void redeemNeedsTheMinimumCoins() throws Exception {
        Home home = openHome("redeem@example.com", "9000000010");
        home.findViewById(R.id.btn_redeem).performClick();
        // Before any coins are added, the redeem tap is refused with the Opps alert.
        confirm(waitForAlert("Opps"));

        // A 100-point reward meets the redeem minimum; tvLevel is tapped so Home reads the new
        // balance before redeem opens Payment.
        post(request("user_rwd", "redeem@example.com").put("user_points", "100"));
        home.findViewById(R.id.tvLevel).performClick();
        waitFor(() -> "100".equals(coins(home)));
        home.findViewById(R.id.btn_redeem).performClick();
        assertEquals(Payment.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
