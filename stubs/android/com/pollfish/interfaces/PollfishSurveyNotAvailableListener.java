// Stand-in for the Pollfish SDK (only the members this app calls): listener told that no survey is available.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
