// Stand-in for the AppLovin SDK (only the members this app calls): every load request is filled
// with an ad of the requested size, reported on the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        final AppLovinAd ad = new AppLovinAd(size);
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(ad));
    }
}
