// Gson's JsonObject under the short name that the app's code calls (com.google.a.m): hands on to the real one.
package com.google.a;

import com.google.gson.JsonObject;

public class m {
    private final JsonObject json;

    m(JsonObject json) {
        this.json = json;
    }

    public void a(String property, String value) {
        json.addProperty(property, value);
    }

    public void a(String property, Number value) {
        json.addProperty(property, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
