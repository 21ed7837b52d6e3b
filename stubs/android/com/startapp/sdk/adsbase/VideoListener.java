// Stand-in for the StartApp SDK (only the members this app calls): told when a video ad was
// watched to the end.
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
