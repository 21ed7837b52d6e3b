// Stand-in for the AppLovin SDK (only the members this app calls): ad sizes.
package com.applovin.sdk;

public enum AppLovinAdSize {
    INTERSTITIAL
}
