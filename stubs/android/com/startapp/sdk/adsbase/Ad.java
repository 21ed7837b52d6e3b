// Stand-in for the StartApp SDK (only the members this app calls): the ad handed to the listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
