// Stand-in for the Facebook Audience Network SDK (only the members this app calls): the rewarded
// video listener.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
