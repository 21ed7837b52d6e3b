// Stand-in for the Unity Ads SDK (only the members this app calls): banner placement on screen.
package com.unity3d.services.banners.view;

public enum BannerPosition {
    CENTER
}
