// Stand-in for the AppLovin SDK (only the members this app calls): one SDK object per process,
// marked initialized by initializeSdk.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps one SDK object per process; initializeSdk marks it initialized at once, not after an
 * asynchronous setup as AppLovin does.
 */
public final class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdk sdk);
    }

    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService();
    private boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        getInstance(context).initialized = true;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        final AppLovinSdk sdk = getInstance(context);
        sdk.initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(sdk));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public void setUserIdentifier(String userIdentifier) {
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
