// Stand-in for the Pollfish SDK (only the members this app calls): where the survey indicator sits on screen.
package com.pollfish.constants;

public enum Position {
    MIDDLE_RIGHT
}
