// Stand-in for Firebase Authentication's phone credential (see PhoneAuthProvider).
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String smsCode;

    public PhoneAuthCredential(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
