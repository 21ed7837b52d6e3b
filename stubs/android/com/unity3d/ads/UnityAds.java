// Stand-in for the Unity Ads SDK (only the members this app calls): a network that always has an
// ad. initialize marks the SDK started, every placement is ready afterwards, and show reports
// start and a completed finish to the listener set at that moment, posted on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.core.properties.ClientProperties;

public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INVALID_ARGUMENT
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE
    }

    private static boolean initialized;
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode) {
        ClientProperties.setApplicationContext(activity.getApplicationContext());
        if (listener != null) {
            UnityAds.listener = listener;
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty();
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void show(Activity activity, String placementId) {
        final IUnityAdsListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                target.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Not initialized");
            } else if (!isReady(placementId)) {
                target.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No placement id");
            } else {
                target.onUnityAdsStart(placementId);
                target.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
