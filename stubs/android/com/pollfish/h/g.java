// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): listener told that the user rejected the survey.
package com.pollfish.h;

public interface g {
    void x();
}
