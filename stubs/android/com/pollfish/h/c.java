// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): listener told that the survey panel closed.
package com.pollfish.h;

public interface c {
    void t();
}
