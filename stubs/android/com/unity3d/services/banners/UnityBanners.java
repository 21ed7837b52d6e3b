// Stand-in for the Unity Ads SDK (only the members this app calls): loadBanner builds a banner
// view and reports it loaded to the banner listener, posted on the main looper.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.view.BannerPosition;

public final class UnityBanners {
    private static IUnityBannerListener listener;
    private static BannerPosition position = BannerPosition.CENTER;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener listener) {
        UnityBanners.listener = listener;
    }

    public static void setBannerPosition(BannerPosition position) {
        UnityBanners.position = position;
    }

    public static void loadBanner(Activity activity, String placementId) {
        final IUnityBannerListener target = listener;
        if (target == null) {
            return;
        }
        final View banner = new View(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (UnityAds.isReady(placementId)) {
                target.onUnityBannerLoaded(placementId, banner);
            } else {
                target.onUnityBannerError("No banner for " + placementId);
            }
        });
    }
}
