// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): listener told that a survey was received.
package com.pollfish.h;

public interface a_2 {
    void a(com.pollfish.d.a_2 survey);
}
