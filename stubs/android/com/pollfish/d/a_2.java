// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): a survey handed to the survey received and completed listeners.
package com.pollfish.d;

public class a_2 {
}
