// Stand-in for the Pollfish SDK (only the members this app calls): listener told that a survey was received.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishReceivedSurveyListener {
    void onPollfishSurveyReceived(SurveyInfo survey);
}
