// Stand-in for the Pollfish SDK (only the members this app calls): listener told that the user is not eligible.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
