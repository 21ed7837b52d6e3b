// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): listener told that the user is not eligible.
package com.pollfish.h;

public interface f {
    void w();
}
