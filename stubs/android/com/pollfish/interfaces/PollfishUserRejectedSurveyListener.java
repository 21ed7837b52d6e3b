// Stand-in for the Pollfish SDK (only the members this app calls): listener told that the user rejected the survey.
package com.pollfish.interfaces;

public interface PollfishUserRejectedSurveyListener {
    void onUserRejectedSurvey();
}
