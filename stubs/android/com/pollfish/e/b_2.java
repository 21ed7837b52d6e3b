// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): user attributes, one chained setter per attribute.
package com.pollfish.e;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, String> attributes = new HashMap<>();

    private b_2 put(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public b_2 a(String value) {
        return put("a", value);
    }

    public b_2 b(String value) {
        return put("b", value);
    }

    public b_2 c(String value) {
        return put("c", value);
    }

    public b_2 d(String value) {
        return put("d", value);
    }

    public b_2 e(String value) {
        return put("e", value);
    }

    public b_2 f(String value) {
        return put("f", value);
    }

    public b_2 g(String value) {
        return put("g", value);
    }

    public b_2 h(String value) {
        return put("h", value);
    }

    public b_2 i(String value) {
        return put("i", value);
    }

    public b_2 j(String value) {
        return put("j", value);
    }

    public b_2 k(String value) {
        return put("k", value);
    }

    public b_2 l(String value) {
        return put("l", value);
    }
}
