// Stand-in for the IronSource SDK (only the members this app calls; obfuscated names as the app
// uses them): an error with a code and a message.
package com.ironsource.d.e;

public class c {
    private final int code;
    private final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
