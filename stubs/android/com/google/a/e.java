// Gson under the short name that the app's code calls (com.google.a.e): hands on to the real Gson.
package com.google.a;

import com.google.gson.Gson;

public class e {
    private final Gson gson = new Gson();

    /** The JSON tree of the object's fields. */
    public m a(Object src) {
        return new m(gson.toJsonTree(src).getAsJsonObject());
    }
}
