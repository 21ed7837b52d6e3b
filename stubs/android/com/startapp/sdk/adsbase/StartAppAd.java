// Stand-in for the StartApp SDK (only the members this app calls): an ad that always fills.
// loadAd reports received to its listener. A show (the instance showAd, or the static showAd for
// the ad loaded last) displays a loaded ad once: the display listener hears displayed, a rewarded
// video's VideoListener hears completed, then the display listener hears hidden. All events are
// posted on the main looper.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }

    private static StartAppAd lastLoaded;

    private AdMode mode = AdMode.AUTOMATIC;
    private boolean loaded;
    private AdDisplayListener displayListener;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        if (lastLoaded != null) {
            lastLoaded.showAd();
        }
    }

    public void loadAd(AdEventListener listener) {
        loadAd(AdMode.AUTOMATIC, listener);
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            lastLoaded = this;
            listener.onReceiveAd(this);
        });
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void showAd(AdDisplayListener listener) {
        displayListener = listener;
        showAd();
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (lastLoaded == this) {
            lastLoaded = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (displayListener != null) {
                displayListener.adDisplayed(this);
            }
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                videoListener.onVideoCompleted();
            }
            if (displayListener != null) {
                displayListener.adHidden(this);
            }
        });
    }
}
