// Stand-in for the Facebook Audience Network SDK (only the members this app calls): any ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
