// Stand-in for the StartApp SDK (only the members this app calls): nothing to start for the plain
// network.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
