// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): listener told that no survey is available.
package com.pollfish.h;

public interface e {
    void v();
}
