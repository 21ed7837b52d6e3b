// Stand-in for the AdColony SDK (only the members this app calls): the reward listener.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
