// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): listener told that a survey was completed.
package com.pollfish.h;

public interface b_2 {
    void b(com.pollfish.d.a_2 survey);
}
