// Stand-in for the AdColony SDK (only the members this app calls): a zone that had no ad.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
