// Stand-in for the Pollfish SDK (only the members this app calls): listener told that the survey panel opened.
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
    void onPollfishOpened();
}
