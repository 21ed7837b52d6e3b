// Stand-in for the Pollfish SDK (only the members this app calls): listener told that the survey panel closed.
package com.pollfish.interfaces;

public interface PollfishClosedListener {
    void onPollfishClosed();
}
