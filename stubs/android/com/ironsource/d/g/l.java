// Stand-in for the IronSource SDK (only the members this app calls; obfuscated names as the app
// uses them): the placement a rewarded video was shown for.
package com.ironsource.d.g;

public class l {
    private final String name;

    public l(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
