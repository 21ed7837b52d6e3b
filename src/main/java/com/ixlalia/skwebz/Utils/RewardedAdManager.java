/*
 * Shows one rewarded video on demand through the ad network named by AdConfig and grants the
 * reward when a view completes. showRewardedAd shows a loading dialog and hands off to a
 * per-network loader. Each network's failure path falls back to showUnityAd, Unity falls back in
 * turn to loadApplovinAd, and AppLovin failures only dismiss the dialog. The loading dialog is the
 * shared state: it is dismissed once an ad opens or the chain gives up, and the IronSource and
 * Unity callbacks read its visibility to tell whether a request is still pending. Every reward
 * callback casts the activity to Home.
 */
package com.ixlalia.skwebz.Utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.ads.config.AdConfig;
import com.ixlalia.skwebz.dialog.AdLoadingDialog;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.PlayerMetaData;
import com.unity3d.services.core.properties.ClientProperties;

/**
 * The instance itself is the listener for AppLovin MAX and Unity Ads callbacks; the other networks
 * get anonymous listeners created in their load methods.
 */
public class RewardedAdManager implements MaxRewardedAdListener, IUnityAdsExtendedListener {

    /**
     * Replaced by a new ad object on every loadFacebookAd call, so it always refers to the most
     * recent Facebook request.
     */
    public RewardedVideoAd rewardedVideoAd;

    /**
     * Kept in fields so onExpiring can re-request the zone with the same listener and options.
     */
    private AdColonyInterstitialListener adColonyListener;
    private AdColonyAdOptions adColonyOptions;

    private Activity activity;
    private MaxRewardedAd maxRewardedAd;

    /**
     * Shown by showRewardedAd and dismissed when an ad starts or the fallback chain ends; its
     * visibility doubles as the "request pending" flag.
     */
    private AdLoadingDialog loadingDialog;
    FirebaseAuth firebaseAuth;

    /**
     * Guards IronSource.init so it runs only on the first IronSource request made through this
     * instance.
     */
    private boolean ironInitialized;

    /**
     * The activity must be a Home, because every reward path casts it. Unity is initialised here,
     * with test mode off, so it has time to become ready before the first fallback reaches it.
     */
    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        loadingDialog = new AdLoadingDialog(activity, false);

        UnityAds.initialize(activity, AdConfig.getUnityGameId(), this, false);
    }

    /**
     * Opens the loading dialog before any loading starts, so each network path only has to dismiss
     * it.
     */
    public void showRewardedAd() {
        loadingDialog.show();

        switch (AdConfig.getAdNetwork()) {
            case "facebook":
                loadFacebookAd();
                break;
            case "iron":
                loadIronSourceAd();
                break;
            case "applovin":
                loadApplovinAd();
                break;
            case "unity":
                showUnityAd();
                break;
            case "adcolony":
                loadAdColonyAd();
                break;
            case "startapp":
                loadStartAppAd();
                break;
            default:
                // unknown network: fall back to Unity
                showUnityAd();
                break;
        }
    }

    /**
     * Reconfigures AdColony on every request, using the signed-in Firebase user's email as the
     * user ID, so a current user must exist.
     */
    private void loadAdColonyAd() {
        firebaseAuth = FirebaseAuth.getInstance();

        AdColony.configure(activity, new AdColonyAppOptions()
                .setUserID(firebaseAuth.getCurrentUser().getEmail())
                .setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                .setPrivacyConsentString(AdColonyAppOptions.GDPR, "1")
                .setKeepScreenOn(true), "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");

        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation(AdColonyUserMetadata.USER_EDUCATION_BACHELORS_DEGREE)
                .setUserGender(AdColonyUserMetadata.USER_MALE);

        // Turning off AdColony's own confirmation and results dialogs lets the ad play and finish
        // without extra prompts.
        adColonyOptions = new AdColonyAdOptions()
                .enableConfirmationDialog(false)
                .enableResultsDialog(false)
                .setUserMetadata(metadata);

        // AdColony keeps a single global reward listener, so this replaces whatever an earlier
        // call registered.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {
                // When the flag is "true", the reward is sent through Home only if no VPN
                // connection is detected. Otherwise no reward is sent, and Home's reward dialog
                // opens after a delay instead.
                if (AdConfig.getRewardFlag().equals("true")) {
                    if (!App.hasVpnConnection()) {
                        ((Home) activity).sendReward("5", "Adcolony Video Ad Reward", "Adcolony");
                    }
                } else {
                    // With 1500 ms total, a 1000 ms interval and an empty onTick, this timer only
                    // delays onFinish by 1.5 seconds.
                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            ((Home) activity).showRewardDialog();
                        }
                    }.start();
                }

                Log.d("RewardVideoAdListener", "onReward");
            }
        });

        adColonyListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                loadingDialog.dismiss();
                // The ad is shown as soon as the zone fills, with no separate show step.
                adColonyInterstitial.show();
                Log.d("RewardVideoAdListener", "onRequestFilled");
            }

            // The loading dialog stays open here because the Unity fallback is still waiting for
            // an ad.
            @Override
            public void onRequestNotFilled(AdColonyZone adColonyZone) {
                // fall back to Unity
                showUnityAd();
                Log.d("RewardVideoAdListener", "onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial adColonyInterstitial) {
                loadingDialog.dismiss();
                Log.d("RewardVideoAdListener", "onOpened");
            }

            /** * Ad expired */
            @Override
            public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
                // On expiry the zone is requested again with this same listener, so the new fill
                // also reaches onRequestFilled and is shown.
                AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", this, adColonyOptions);
                Log.d("RewardVideoAdListener", "onExpiring");
            }
        };

        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", adColonyListener, adColonyOptions);
    }

    /**
     * Initialises the SDK and disables the splash on each call, then loads a rewarded video and
     * shows it as soon as it is received.
     */
    private void loadStartAppAd() {
        StartAppAd startAppAd = new StartAppAd(activity);
        StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                loadingDialog.dismiss();
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // fall back to Unity
                showUnityAd();
                Log.i("StartAppAd", "failed");
            }
        });

        // The video listener is attached after loadAd starts. It is still in place before showAd,
        // which runs only from onReceiveAd.
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                Log.i("StartAppAd", "watched");

                // Same reward rule as the AdColony path.
                if (AdConfig.getRewardFlag().equals("true")) {
                    if (!App.hasVpnConnection()) {
                        ((Home) activity).sendReward("5", "StartApp Video Ads Reward", "StartApp");
                    }
                } else {
                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            ((Home) activity).showRewardDialog();
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Nothing is loaded explicitly here. Showing is driven by availability callbacks once
     * IronSource is initialised and the listener is set.
     */
    private void loadIronSourceAd() {
        firebaseAuth = FirebaseAuth.getInstance();

        if (!ironInitialized) {
            ironInitialized = true;

            // start iron
            IronSource.init(activity,
                    "YOUR_IRONSOURCE_APP_KEY",
                    IronSource.AD_UNIT.REWARDED_VIDEO);
        }

        // Network tracking and the user ID are reapplied on every call, and the user ID needs a
        // signed-in Firebase user.
        IronSource.shouldTrackNetworkState(activity, true);
        IronSource.setUserId(firebaseAuth.getCurrentUser().getEmail());

        // Setting the listener replaces the one registered by any earlier call, so only one is
        // ever active.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // the listener stays set: act only while the user waits for an ad (loading shown)
                if (!loadingDialog.isShowing()) {
                    return;
                }
                if (available) {
                    // rewarded video is available
                    loadingDialog.dismiss();
                    // The ad is shown under the named placement, right after the dialog is
                    // dismissed.
                    IronSource.showRewardedVideo("DefaultRewardedVideo");
                } else {
                    // rewarded video unavailable
                    // show Unity Ads
                    showUnityAd();
                    Log.e("iron_ad", "RewardedVideoAd Not available.");
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                // reward user
                if (!AdConfig.getRewardFlag().equals("true")) {
                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            ((Home) activity).showRewardDialog();
                        }
                    }.start();
                } else {
                    if (!App.hasVpnConnection()) {
                        ((Home) activity).sendReward("5", "Iron Video Ads Reward", "Iron");
                    }
                }

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                // rewarded video failed
                // show Unity Ads
                showUnityAd();

                Log.e("iron_ad", "RewardedVideoAd." + error);
            }
        });
    }

    /**
     * A fresh ad object is created per request and shown from onAdLoaded, so a load that never
     * completes shows nothing.
     */
    private void loadFacebookAd() {
        rewardedVideoAd = new RewardedVideoAd(activity, AdConfig.getFacebookPlacementId());

        rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("Fb_Ads", "Rewarded video completed!");

                // Same reward rule, sent with Facebook-specific labels.
                if (AdConfig.getRewardFlag().equals("true")) {
                    if (!App.hasVpnConnection()) {
                        ((Home) activity).sendReward("5", "Video Ads Reward", "Fb");
                    }
                } else {
                    new CountDownTimer(1500, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            ((Home) activity).showRewardDialog();
                        }
                    }.start();
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d("Fb_Ads", "Rewarded video ad closed!");
            }

            // The dialog stays visible because showUnityAd continues the request.
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.d("Fb_Ads", "Error: " + adError.getErrorMessage());

                // fall back to Unity
                showUnityAd();

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                loadingDialog.dismiss();
                rewardedVideoAd.show();

            }
        });

        rewardedVideoAd.loadAd();
    }

    /**
     * This method has three outcomes. If the SDK is not initialised, it restarts initialisation
     * and hands the request to AppLovin. If the "video" placement is ready, it shows that ad.
     * Otherwise it falls back to AppLovin.
     */
    public void showUnityAd() {
        // Unity Ads
        if (!UnityAds.isInitialized()) {
            Log.d("Unity_Ads", "SDK Not Initialized");

            // init again
            UnityAds.initialize(activity, AdConfig.getUnityGameId(), this, false);
            // fall back to AppLovin
            loadApplovinAd();
            return;
        }

        if (UnityAds.isReady("video")) {
            firebaseAuth = FirebaseAuth.getInstance();

            // Re-registering this instance makes sure the finish and error callbacks reach this
            // manager before the ad is shown.
            UnityAds.setListener(this);

            // The user's email is committed as player metadata before show, so a signed-in
            // Firebase user is required.
            PlayerMetaData playerMetaData = new PlayerMetaData(ClientProperties.getApplicationContext());
            playerMetaData.setServerId(firebaseAuth.getCurrentUser().getEmail());
            playerMetaData.commit();

            UnityAds.show(activity, "video");
        } else {
            Log.d("Unity_Ads", "Failed To Load");

            // load applovin
            loadApplovinAd();
        }
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        Log.d("RewardVideoAdListener", "onUnityAdsClick: ");
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        Log.d("Unity_Ads", "onUnityAdsPlacementStateChanged");
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        Log.d("Unity_Ads", "Ready");
    }

    /**
     * The dialog is dismissed only when playback actually starts, not when show is called.
     */
    @Override
    public void onUnityAdsStart(String placementId) {
        Log.d("Unity_Ads", "Start");
        loadingDialog.dismiss();
    }

    /**
     * Only COMPLETED views are rewarded, with the same rule as the other networks. SKIPPED and
     * ERROR finishes grant nothing.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        Log.d("RewardVideoAdListener", "onUnityAdsFinish: ");

        // reward only completed views
        if (finishState == UnityAds.FinishState.COMPLETED) {
            if (AdConfig.getRewardFlag().equals("true")) {
                if (!App.hasVpnConnection()) {
                    ((Home) activity).sendReward("5", "Unity Video Ads Reward", "Unity");
                }
            } else {
                new CountDownTimer(1500, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ((Home) activity).showRewardDialog();
                    }
                }.start();
            }
        } else if (finishState == UnityAds.FinishState.SKIPPED) {
        }
    }

    /**
     * An error while the dialog is showing means a request is pending, so it is passed on to
     * AppLovin.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        Log.d("Unity_Ads", "Error: " + unityAdsError);
        // an error before any ad was asked for (such as at initialize) loads no fallback
        if (!loadingDialog.isShowing()) {
            return;
        }
        // hide progress
        loadingDialog.dismiss();

        // load applovin
        loadApplovinAd();
    }

    /**
     * This is the last network in the fallback chain. The same MAX rewarded instance is fetched
     * for the ad unit, given the user's email and this manager as listener, then loaded. It is
     * shown from onAdLoaded.
     */
    public void loadApplovinAd() {
        firebaseAuth = FirebaseAuth.getInstance();

        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        maxRewardedAd = MaxRewardedAd.getInstance("YOUR_APPLOVIN_AD_UNIT_ID", activity);

        AppLovinSdk.getInstance(activity).setUserIdentifier(firebaseAuth.getCurrentUser().getEmail());

        maxRewardedAd.setListener(this);

        maxRewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        // The dialog is dismissed only when AppLovin starts playback.
        loadingDialog.dismiss();
    }

    /**
     * Reward handling lives in onUserRewarded rather than here.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    /**
     * Same reward rule, with AppLovin labels. The reward object is only logged, and its amount is
     * not used.
     */
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (AdConfig.getRewardFlag().equals("true")) {
            if (!App.hasVpnConnection()) {
                ((Home) activity).sendReward("5", "Applovin Video Ads Reward", "Applovin");
            }
        } else {
            new CountDownTimer(1500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    ((Home) activity).showRewardDialog();
                }
            }.start();
        }
        Log.d("Applovin_Ads", "reward: " + reward);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("Applovin_Ads", "Loaded");

        // The isReady check keeps showAd from being called on an ad that cannot be shown yet.
        if (maxRewardedAd.isReady()) {
            maxRewardedAd.showAd();
        }
    }

    /**
     * There is no further fallback after AppLovin, so the dialog is dismissed and the request ends
     * without an ad.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        Log.d("Applovin_Ads", "Error: " + errorCode);
        loadingDialog.dismiss();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    /**
     * A display failure also ends the chain; only the dialog is dismissed.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        Log.d("Applovin_Ads", "Failed");
        loadingDialog.dismiss();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }
}
