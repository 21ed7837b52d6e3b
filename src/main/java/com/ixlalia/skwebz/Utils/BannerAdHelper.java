/*
 * Fills a caller-supplied LinearLayout with one banner, using the ad network that AdConfig names
 * and moving on to another network when a load fails. The constructor initializes Unity Ads and
 * registers a Unity banner listener. loadBanner then dispatches to one loader. A StartApp failure
 * falls back to AppLovin, a Facebook error to Unity, and a Unity error, or Unity not yet
 * initialized, to AppLovin. AppLovin ends the chain: its failure callbacks only log. Every
 * successful load, whatever the network, sets the container visible.
 */
package com.ixlalia.skwebz.Utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.ixlalia.skwebz.Activity.ads.config.AdConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

public class BannerAdHelper implements MaxAdViewAdListener {
    /**
     * Public so callers can reach it; each network's load-success callback sets it VISIBLE.
     */
    public LinearLayout bannerContainer ;

    private Activity activity;

    /**
     * Kept so that loadUnityBanner can register the same listener again before loading.
     */
    private IUnityBannerListener unityListener;

    public BannerAdHelper(Activity activity, LinearLayout bannerContainer) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;

        // Initializing at construction gives the SDK time to start before loadUnityBanner checks
        // isInitialized; if it is still not ready then, that call uses AppLovin instead.
        UnityAds.initialize(activity, AdConfig.getUnityGameId(), (IUnityAdsListener) null, false);
        this.unityListener = new UnityBannerListener();
        UnityBanners.setBannerListener(this.unityListener);

    }

    public void loadBanner(){
        String network = AdConfig.getBannerNetwork();
        // A switch on a null String throws NullPointerException; any name not listed falls to
        // AppLovin, the same as "applovin".
        switch (network) {
            case "startapp":
                loadStartAppBanner();
                break;
            case "facebook":
                loadFacebookBanner();
                break;
            case "applovin":
                loadApplovinBanner();
                break;
            case "unity":
                loadUnityBanner();
                break;

            default:
                loadApplovinBanner();
                break;
        }
    }

    private void loadStartAppBanner() {
        // The SDK is initialized and its splash turned off on each call of this loader, right
        // before the banner is created.
        StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", false);

        StartAppAd.disableSplash();

        Banner startAppBanner = new Banner(activity, new BannerListener() {
            @Override // The banner has failed to load
            public void onFailedToReceiveAd(View banner) {
                // The StartApp banner view stays in the container when AppLovin adds its own view
                // after it.
                loadApplovinBanner();
            }

            @Override
            public void onReceiveAd(View banner) {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImpression(View banner) {

            }

            @Override
            public void onClick(View banner) {

            }
        });

        // Add the banner to the layout programmatically
        bannerContainer.addView(startAppBanner);

        // The banner is attached to the container before loading, so it is already in place when
        // onReceiveAd makes the container visible.
        startAppBanner.loadAd();
    }

    public void loadFacebookBanner(){
        AdView adView = new AdView(this.activity, AdConfig.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
        // Only this loader clears the container before adding its view; the StartApp and AppLovin
        // loaders append.
        bannerContainer.removeAllViews();

        bannerContainer.addView(adView);
        AdListener listener = new com.facebook.ads.AdListener() {

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Fb_Banner", "Error: "+adError.getErrorMessage());
                // A Facebook failure hands over to Unity, which can itself fall back to AppLovin.
                loadUnityBanner();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adView.buildLoadAdConfig().withAdListener(listener);
        adView.loadAd();
    }

    /**
     * Inner class so its callbacks can reach the outer helper's container and AppLovin loader.
     */
    public class UnityBannerListener implements IUnityBannerListener {
        public UnityBannerListener() {
        }

        public void onUnityBannerLoaded(String placementId, View view) {
            BannerAdHelper.this.bannerContainer.setVisibility(View.VISIBLE);
        }

        public void onUnityBannerUnloaded(String placementId) {
            Log.d("BannerAdHelper", "onUnityBannerUnloaded: ");
        }

        public void onUnityBannerShow(String placementId) {
            Log.d("BannerAdHelper", "onUnityBannerShow: ");
        }

        public void onUnityBannerClick(String placementId) {
            Log.d("BannerAdHelper", "onUnityBannerClick: ");
        }

        public void onUnityBannerHide(String placementId) {
            Log.d("BannerAdHelper", "onUnityBannerHide: ");
        }

        public void onUnityBannerError(String error) {
            // A Unity error ends in AppLovin, the last network in every fallback chain.
            BannerAdHelper.this.loadApplovinBanner();
            Log.d("BannerAdHelper", "onUnityBannerError: ");
        }
    }

    public void loadUnityBanner(){

        // When Unity is not ready, AppLovin fills the slot now and initialization is started again
        // for later calls.
        if (UnityAds.isInitialized()) {
            // UnityBanners holds one static listener, so setting it again makes sure this helper's
            // listener receives the callbacks.
            UnityBanners.setBannerListener(this.unityListener);
            UnityBanners.setBannerPosition(BannerPosition.CENTER);
            UnityBanners.loadBanner(this.activity, "banner");
        } else {
            loadApplovinBanner();
            UnityAds.initialize(activity, AdConfig.getUnityGameId(), (IUnityAdsListener) null, false);
        }

    }

    /**
     * Creates and appends a new view on every call; this helper receives its callbacks through the
     * MaxAdViewAdListener methods below.
     */
    public void loadApplovinBanner(){
        MaxAdView applovinBanner = new MaxAdView("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", this.activity);
        applovinBanner.setListener(this);
        bannerContainer.addView(applovinBanner);
        applovinBanner.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("Applovin_Banner", "Loaded");
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        Log.d("Applovin_Banner", "Error: "+errorCode);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        Log.d("Applovin_Banner", "Display Failed: "+errorCode);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
