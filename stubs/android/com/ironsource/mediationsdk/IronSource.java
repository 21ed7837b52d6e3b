// Stand-in for the IronSource SDK (only the members this app calls): a network that always has an ad for the ad units it was started with. Events go to
// the listener set at the time they run (the app loads before it sets the interstitial listener),
// posted on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public final class IronSource {

    /** Ad units the SDK is started with. */
    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    private static final Set<AD_UNIT> startedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static Activity resumedActivity;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    /** Starts the SDK for the ad units. */
    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        startedUnits.addAll(Arrays.asList(units));
    }

    /** Network state tracking switch: the plain network has nothing to track. */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /** User id: the plain network rewards through the listener, not by id. */
    public static void setUserId(String userId) {
    }

    /** Activity resumed. */
    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    /** Activity paused. */
    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /** Interstitial listener. */
    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Loads an interstitial: reports ready, or a load failure when the unit was not started. */
    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = startedUnits.contains(AD_UNIT.INTERSTITIAL);
            if (interstitialListener == null) {
                return;
            }
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "Interstitial was not started"));
            }
        });
    }

    /** Shows the loaded interstitial for a placement: opened, show succeeded, closed. */
    public static void showInterstitial(String placementName) {
        post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (!interstitialReady) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial loaded for " + placementName));
                return;
            }
            interstitialReady = false;
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    /** Rewarded video listener; it is told at once whether a rewarded video is available. */
    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
        post(() -> {
            if (rewardedListener != null) {
                rewardedListener.onRewardedVideoAvailabilityChanged(startedUnits.contains(AD_UNIT.REWARDED_VIDEO));
            }
        });
    }

    /**
     * Shows a rewarded video for a placement: opened, no video available while it plays, rewarded, closed, then
     * available again once the next one has loaded.
     */
    public static void showRewardedVideo(String placementName) {
        post(() -> {
            if (rewardedListener == null) {
                return;
            }
            if (!startedUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
                rewardedListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "Rewarded video was not started"));
                return;
            }
            rewardedListener.onRewardedVideoAdOpened();
            rewardedListener.onRewardedVideoAvailabilityChanged(false);
            rewardedListener.onRewardedVideoAdRewarded(new Placement(placementName));
            rewardedListener.onRewardedVideoAdClosed();
            rewardedListener.onRewardedVideoAvailabilityChanged(true);
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
