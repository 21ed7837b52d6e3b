// Stand-in for the AppLovin SDK (only the members this app calls): an interstitial dialog, ready
// once the SDK is initialized.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
    private final AppLovinSdk sdk;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public boolean isAdReadyToDisplay() {
        return sdk.isInitialized();
    }

    public void showAndRender(AppLovinAd ad) {
    }
}
