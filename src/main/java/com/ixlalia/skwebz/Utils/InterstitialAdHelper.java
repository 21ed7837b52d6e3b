/*
 * Shows a full-screen interstitial ad from the network that AdConfig names, keeps a loading dialog
 * up while it loads, and runs one shared dismissal step when the ad closes or the attempt gives
 * up. showInterstitial stores the pending action and hands off to a per-network method, whose
 * listener hides the dialog once the ad is ready and calls onAdDismissed when it closes. Most
 * failures pass to another network: AdMob and IronSource display failures go to Facebook,
 * StartApp, IronSource load failures and Facebook go to Unity, Unity goes to MAX, and MAX goes to
 * the older AppLovin path, which ends the chain. The action "yes" makes dismissal finish the
 * activity; any other value only hides the dialog.
 */
package com.ixlalia.skwebz.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.ads.config.AdConfig;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.dialog.AdLoadingDialog;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.core.properties.ClientProperties;

/**
 * The instance itself is the listener for MAX and Unity callbacks, so those callbacks have no
 * action argument and read pendingAction instead.
 */
public class InterstitialAdHelper implements MaxAdListener, IUnityAdsExtendedListener {
    /**
     * Replaced on every AdMob request; kept as a field so the load listener can call show on it.
     */
    private InterstitialAd admobAd;
    private AppLovinAd lastAppLovinAd;
    /**
     * Created fresh by each showMaxInterstitial call, read by the MAX callbacks below, and
     * destroyed in onAdHidden.
     */
    private MaxInterstitialAd maxAd;
    /**
     * Context for every SDK call and the screen that is finished when the action is "yes".
     */
    private AppCompatActivity activity;
    /**
     * Action of the latest request, set before dispatch so that callbacks of any network reached
     * through fallbacks still know it.
     */
    public String pendingAction;
    public AdLoadingDialog progress;
    private boolean ironInitialized;
    /**
     * Opened on the private "login" preferences file in both constructors.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    private final String prefsName = "login";
    public String prefsKey = "pref_login";
    public String emailKey = "userEmail";
    public String nameKey = "userName";
    public static boolean interstitialShown;
    public static boolean interstitialPending;

    /**
     * Both constructors start Unity Ads with no listener so the SDK may already be ready by the
     * first request; showUnityInterstitial attaches this instance as listener later.
     */
    @SuppressLint("CommitPrefEdits")
    public InterstitialAdHelper(Home activity) {
        this.activity = activity;
        progress = new AdLoadingDialog(this.activity, false);
        UnityAds.initialize(activity, AdConfig.getUnityGameId(), (IUnityAdsListener) null, false);
        prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }
    /**
     * The activity must be an AppCompatActivity, because the cast throws ClassCastException for
     * any other Activity.
     */
    @SuppressLint("CommitPrefEdits")
    public InterstitialAdHelper(Activity activity) {
        this.activity = (AppCompatActivity) activity;
        prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        progress = new AdLoadingDialog(this.activity, false);
        UnityAds.initialize(activity, AdConfig.getUnityGameId(), (IUnityAdsListener) null, false);
        prefsEditor = prefs.edit();
    }

    /**
     * Flips the window's decor view to right-to-left only when the isRTL string resource equals
     * exactly "true" and the device runs API 17 or newer, where setLayoutDirection exists;
     * otherwise the layout is left unchanged.
     */
    public static void applyRtlLayout(Window window, AppCompatActivity activity) {
        if (activity.getResources().getString(R.string.isRTL).equals("true")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network, for example with no connection at all, gives false.
     */
    public static boolean isNetworkAvailable(AppCompatActivity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The dialog is shown before dispatch so it covers the whole load, including any fallbacks;
     * each network hides it when its ad appears or the chain ends. An unknown network name falls
     * to Unity.
     */
    public void showInterstitial(String action) {
        progress.showLoading();
        pendingAction = action;

        switch (AdConfig.getAdNetwork()) {
            case "startapp":
                showStartAppInterstitial(action);
                break;
            case "unity":
                showUnityInterstitial(action);
                break;
            case "applovin":
                showAppLovinInterstitial(action);
                break;
            case "applovin_max":
                showMaxInterstitial(action);
                break;
            case "admob":
                showAdmobInterstitial(action);
                break;
            case "facebook":
                showFacebookInterstitial(action);
                break;

            case "iron":
                showIronSourceInterstitial(action);
                break;
            default:
                showUnityInterstitial(action);
        }
    }
    /**
     * Builds a new AdMob ad object per call and loads it; the ad is shown straight from
     * onAdLoaded, and a load failure moves on to Facebook with the same action.
     */
    public void showAdmobInterstitial(String action) {
        admobAd = new InterstitialAd(activity);
        admobAd.setAdUnitId(AdConfig.getAdmobInterstitialId());
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAd.loadAd(adRequest);

        admobAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progress.hideLoading();
                admobAd.show();
            }

            @Override
            public void onAdClosed() {
                onAdDismissed(action);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("admob_error", String.valueOf(errorCode));
                showFacebookInterstitial(action);
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
    /**
     * Initialises StartApp and starts both a load and a display request; the load listener shows
     * the ad when it arrives, and either a load failure or a display failure moves on to Unity
     * using pendingAction.
     */
    private void showStartAppInterstitial(String action) {
        StartAppAd startAppAd = new StartAppAd(activity);
        StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                progress.hideLoading();
                StartAppAd.showAd(activity);
                Log.i("StartAppAd", "Receive");
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                showUnityInterstitial(pendingAction);
                Log.i("StartAppAd", "failed");
            }
        });
        // The display listener carries the close and no-show outcomes: adHidden runs the dismissal
        // step and adNotDisplayed falls back to Unity.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                onAdDismissed(pendingAction);
                Log.i("StartAppAd", "Hide");
            }

            @Override
            public void adDisplayed(Ad ad) {
                Log.i("StartAppAd", "show");
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                showUnityInterstitial(pendingAction);
                Log.i("StartAppAd", "failed to show");
            }
        });
    }

    public void showIronSourceInterstitial(String action) {
        // The flag makes the init call run only on the first request from this helper,
        // not on every request.
        if (!this.ironInitialized) {
            this.ironInitialized = true;
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        }
        IronSource.loadInterstitial();
        // Setting the listener on each call replaces the one from any earlier request, so only the
        // latest action is used. A load failure goes to Unity, a show failure to Facebook, and
        // closing runs the dismissal.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                progress.hideLoading();
                IronSource.showInterstitial("DefaultInterstitial");
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                showUnityInterstitial(action);
                Log.e("iron_ad", "Interstitial." + ironSourceError);
            }

            @Override
            public void onInterstitialAdClosed() {
                onAdDismissed(action);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                showFacebookInterstitial(action);
                Log.e("iron_ad", "Interstitial failed." + ironSourceError);
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
    }

    /**
     * Facebook keeps the dialog up after loading and hides it only in onInterstitialDisplayed; a
     * load error passes the same action to Unity.
     */
    public void showFacebookInterstitial(String action) {
        com.facebook.ads.InterstitialAd interstitialAd =
                new com.facebook.ads.InterstitialAd(activity, AdConfig.getFacebookInterstitialId());
        interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        onAdDismissed(action);
                        Log.e("fb_ad", "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        Log.d("fb_ad", "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        Log.d("fb_ad", "Interstitial ad impression logged!");
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        Log.d("fb_ad", "Interstitial ad is loaded and ready to be displayed!");
                        interstitialAd.show();
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        progress.hideLoading();
                        Log.e("fb_ad", "Interstitial ad displayed.");
                    }


                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        showUnityInterstitial(action);
                        Log.e("fb_ad", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                });
        interstitialAd.loadAd();


    }



    /**
     * ====== Max Interstitial Ad =======
     *
     * @param action - Action Of Ad Dismiss
     * */

    public void showMaxInterstitial(String action) {
        // Stored again because this method is also entered from the Unity fallbacks, and the MAX
        // callbacks on this class read only the field.
        pendingAction = action;
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        // The initialisation callback is empty, and the ad is created and loaded right after
        // without waiting for it.
        AppLovinSdk.initializeSdk(activity, configuration -> {

        });

        maxAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", activity );
        // This instance receives the load, hide and failure callbacks implemented further down.
        maxAd.setListener(this);
        maxAd.loadAd();
    }

    /**
     * ====== AppLovin Interstitial Ad =======
     *
     * @param action - Action Of Ad Dismiss
     * */

    public void showAppLovinInterstitial(final String action) {
        // Uses the application context held by Unity's ClientProperties to initialise AppLovin.
        AppLovinSdk.initializeSdk(ClientProperties.getApplicationContext());

        AppLovinSdk.getInstance(this.activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

            public void adReceived(AppLovinAd ad) {
                lastAppLovinAd = ad;
                AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), ClientProperties.getApplicationContext());

                // When the dialog can display, the ad is rendered and onAdDismissed runs straight
                // after showAndRender rather than on close, so with "yes" the activity finishes as
                // the ad appears. If it cannot display, the method calls itself again to load
                // another ad, repeating until one is ready.
                if (interstitialAd.isAdReadyToDisplay()) {
                    interstitialAd.showAndRender(lastAppLovinAd);
                    progress.hideLoading();
                    onAdDismissed(action);
                } else
                    showAppLovinInterstitial(action);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Load failure ends the fallback chain: the dialog is hidden and the dismissal
                // step runs with no ad shown.
                progress.hideLoading();
                onAdDismissed(action);
            }

        });
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("Applovin", "Loaded");
        progress.hideLoading();
        // The ad is shown only if MAX still reports it ready; otherwise nothing is shown, although
        // the dialog is already hidden.
        if (maxAd.isReady()) {
            maxAd.showAd();

        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        Log.d("Applovin", "errorCode- " + errorCode);
        progress.hideLoading();
        // A MAX load failure falls back to the older AppLovin path with the stored action.
        showAppLovinInterstitial(pendingAction);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("Applovin", "Displayed");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("Applovin", "AdHidden");
        // Dismissal runs before destroy; the next MAX request builds a new instance, so the
        // destroyed one is never reused.
        onAdDismissed(pendingAction);
        maxAd.destroy();

    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        // Display failure takes the same AppLovin fallback as a load failure.
        progress.hideLoading();
        showAppLovinInterstitial(pendingAction);
    }

    public void onAdDismissed(String action) {
        // The action must be non-null, since equals is called on it. "yes" finishes the activity;
        // any other value, for example "no", only hides the dialog, whose null check matters here.
        if (action.equals("yes")) {
            activity.finish();
        } else {
            if (progress != null) {
                progress.hideLoading();
            }
        }

    }

    /**
     * ====== Unity Ads Interstitial Ad =======
     * @param action - Action Of Ad Dismiss
     */

    public void showUnityInterstitial(final String action) {
        // When Unity is not initialised yet, this request moves on to MAX at once, and Unity is
        // initialised with this instance as listener so later requests can use it.
        if (!UnityAds.isInitialized()) {
            Log.d("Unity_Ads", "SDK Not Initialized");
            showMaxInterstitial(pendingAction);
            UnityAds.initialize(activity, AdConfig.getUnityGameId(), this, false);
        } else {
            // Readiness is checked for the "interstitial" placement, and the listener is set
            // before show so that the start and finish callbacks reach this instance.
            if (UnityAds.isReady("interstitial")) {
                UnityAds.setListener(this);
                UnityAds.show(activity, "interstitial");
                progress.hideLoading();

            } else {
                Log.d("Unity_Ads", "Failed To Load");
                showMaxInterstitial(pendingAction);
            }
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        // The dialog is hidden as soon as the Unity ad starts playing.
        progress.hideLoading();

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Any finish state, whether completed, skipped or error, runs the dismissal with the
        // stored action.
        progress.hideLoading();
        onAdDismissed(pendingAction);

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        // Unity errors hand the stored action on to MAX.
        showMaxInterstitial(pendingAction);
        Log.d("Unity_Ads", "Failed");


    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    /**
     * Readiness is polled with isReady in showUnityInterstitial, so the ready, placement-state and
     * click callbacks take no action.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsClick(String placementId) {
    }
}
