// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): where the survey indicator sits on screen.
package com.pollfish.e;

public enum a_2 {
    MIDDLE_RIGHT
}
