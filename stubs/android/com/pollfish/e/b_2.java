// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): user attributes, one chained setter per attribute. With no surveys to target, the
// setters only chain.
package com.pollfish.e;

public class b_2 {

    public b_2 a(String value) {
        return this;
    }

    public b_2 b(String value) {
        return this;
    }

    public b_2 c(String value) {
        return this;
    }

    public b_2 d(String value) {
        return this;
    }

    public b_2 e(String value) {
        return this;
    }

    public b_2 f(String value) {
        return this;
    }

    public b_2 g(String value) {
        return this;
    }

    public b_2 h(String value) {
        return this;
    }

    public b_2 i(String value) {
        return this;
    }

    public b_2 j(String value) {
        return this;
    }

    public b_2 k(String value) {
        return this;
    }

    public b_2 l(String value) {
        return this;
    }
}
