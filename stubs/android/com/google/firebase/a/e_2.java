// Stand-in for Firebase Remote Config (not served) under the short name GetKycNumber calls: a() the instance,
// b() its fetched configuration (no values: nothing is fetched).
package com.google.firebase.a;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final d_2 info = new d_2();

    public static e_2 a() {
        return INSTANCE;
    }

    public d_2 b() {
        return info;
    }
}
