// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): the SDK entry point. It has no surveys: a(Activity, params) reports "no survey
// available" through the activity when it implements com.pollfish.h.e, posted on the main looper;
// a() then has nothing to show. With no survey to place, the parameters only chain.
package com.pollfish.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.e.b_2;
import com.pollfish.h.e;

public class a_2 {

    /** Starts the SDK with these parameters and looks for a survey; there is none. */
    public static void a(Activity activity, a_2 params) {
        if (activity instanceof e) {
            final e listener = (e) activity;
            new Handler(Looper.getMainLooper()).post(listener::v);
        }
    }

    /** Shows the survey found by the last start; with no survey there is nothing to show. */
    public static void a() {
    }

    /** Builds the start parameters. */
    public static class a_3 {

        public a_3(String apiKey) {
        }

        public a_3 a(int indicatorPadding) {
            return this;
        }

        public a_3 a(com.pollfish.e.a_2 position) {
            return this;
        }

        public a_3 b(boolean flag) {
            return this;
        }

        public a_3 a(boolean flag) {
            return this;
        }

        public a_3 a(String userId) {
            return this;
        }

        public a_3 a(b_2 attributes) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
