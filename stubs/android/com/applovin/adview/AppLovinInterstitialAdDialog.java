// Stand-in for the AppLovin SDK (only the members this app calls): an interstitial dialog, ready
// once the SDK is initialized; showAndRender keeps the ad it displays.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;
    private final Context context;
    private AppLovinAd shownAd;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    public boolean isAdReadyToDisplay() {
        return sdk.isInitialized();
    }

    public void showAndRender(AppLovinAd ad) {
        shownAd = ad;
    }
}
