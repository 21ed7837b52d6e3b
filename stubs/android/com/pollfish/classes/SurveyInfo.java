// Stand-in for the Pollfish SDK (only the members this app calls): a survey handed to the survey received and completed listeners.
package com.pollfish.classes;

public class SurveyInfo {
}
