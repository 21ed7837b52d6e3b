// Stand-in for the IronSource SDK (only the members this app calls): the placement a rewarded video was shown for.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
