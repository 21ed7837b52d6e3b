// Stand-in for the IronSource SDK (only the members this app calls; obfuscated names as the app
// uses them): a network that always has an ad for the ad units it was started with. Events go to
// the listener set at the time they run (the app loads before it sets the interstitial listener),
// posted on the main looper.
package com.ironsource.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.d.e.c;
import com.ironsource.d.g.l;
import com.ironsource.d.h.k;
import com.ironsource.d.h.r;

import java.util.EnumSet;
import java.util.Set;

public final class ae {

    /** Ad units the SDK is started with. */
    public enum a_2 {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    private static final Set<a_2> startedUnits = EnumSet.noneOf(a_2.class);
    private static Activity resumedActivity;
    private static k interstitialListener;
    private static r rewardedListener;
    private static boolean interstitialReady;

    private ae() {
    }

    /** Starts the SDK for an ad unit. */
    public static void a(Activity activity, String appKey, a_2 unit) {
        startedUnits.add(unit);
    }

    /** Network state tracking switch: the plain network has nothing to track. */
    public static void a(Activity activity, boolean track) {
    }

    /** User id: the plain network rewards through the listener, not by id. */
    public static void a(String userId) {
    }

    /** Activity resumed. */
    public static void a(Activity activity) {
        resumedActivity = activity;
    }

    /** Activity paused. */
    public static void b(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /** Interstitial listener. */
    public static void a(k listener) {
        interstitialListener = listener;
    }

    /** Loads an interstitial: reports ready, or a load failure when the unit was not started. */
    public static void a() {
        post(() -> {
            interstitialReady = startedUnits.contains(a_2.INTERSTITIAL);
            if (interstitialListener == null) {
                return;
            }
            if (interstitialReady) {
                interstitialListener.a();
            } else {
                interstitialListener.a(new c(508, "Interstitial was not started"));
            }
        });
    }

    /** Shows the loaded interstitial for a placement: opened, show succeeded, closed. */
    public static void c(String placementName) {
        post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (!interstitialReady) {
                interstitialListener.b_(new c(509, "No interstitial loaded for " + placementName));
                return;
            }
            interstitialReady = false;
            interstitialListener.b();
            interstitialListener.d();
            interstitialListener.c();
        });
    }

    /** Rewarded video listener; it is told at once whether a rewarded video is available. */
    public static void a(r listener) {
        rewardedListener = listener;
        post(() -> {
            if (rewardedListener != null) {
                rewardedListener.a_(startedUnits.contains(a_2.REWARDED_VIDEO));
            }
        });
    }

    /**
     * Shows a rewarded video for a placement: opened, no video available while it plays, rewarded, closed, then
     * available again once the next one has loaded.
     */
    public static void b(String placementName) {
        post(() -> {
            if (rewardedListener == null) {
                return;
            }
            if (!startedUnits.contains(a_2.REWARDED_VIDEO)) {
                rewardedListener.a_(new c(509, "Rewarded video was not started"));
                return;
            }
            rewardedListener.I_();
            rewardedListener.a_(false);
            rewardedListener.a(new l(placementName));
            rewardedListener.J_();
            rewardedListener.a_(true);
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
