// Stand-in for the Pollfish SDK (only the members this app calls; obfuscated names as the app
// uses them): the SDK entry point. It has no surveys: a(Activity, params) keeps the
// parameters and reports "no survey available" through the activity when it implements
// com.pollfish.h.e, posted on the main looper; a() then has nothing to show.
package com.pollfish.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.e.b_2;
import com.pollfish.h.e;

public class a_2 {
    private static a_2 current;

    private final String apiKey;
    private final int indicatorPadding;
    private final com.pollfish.e.a_2 position;
    private final boolean flagB;
    private final boolean flagA;
    private final String userId;
    private final b_2 attributes;

    private a_2(a_3 builder) {
        apiKey = builder.apiKey;
        indicatorPadding = builder.indicatorPadding;
        position = builder.position;
        flagB = builder.flagB;
        flagA = builder.flagA;
        userId = builder.userId;
        attributes = builder.attributes;
    }

    /** Starts the SDK with these parameters and looks for a survey; there is none. */
    public static void a(Activity activity, a_2 params) {
        current = params;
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
        private final String apiKey;
        private int indicatorPadding;
        private com.pollfish.e.a_2 position;
        private boolean flagB;
        private boolean flagA;
        private String userId;
        private b_2 attributes;

        public a_3(String apiKey) {
            this.apiKey = apiKey;
        }

        public a_3 a(int indicatorPadding) {
            this.indicatorPadding = indicatorPadding;
            return this;
        }

        public a_3 a(com.pollfish.e.a_2 position) {
            this.position = position;
            return this;
        }

        public a_3 b(boolean flag) {
            flagB = flag;
            return this;
        }

        public a_3 a(boolean flag) {
            flagA = flag;
            return this;
        }

        public a_3 a(String userId) {
            this.userId = userId;
            return this;
        }

        public a_3 a(b_2 attributes) {
            this.attributes = attributes;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
