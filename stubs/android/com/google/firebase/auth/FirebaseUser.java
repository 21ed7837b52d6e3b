// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** The part of the email before the '@'. */
    public String getDisplayName() {
        return email.substring(0, Math.max(0, email.indexOf('@')));
    }

    /** Email sign-in gives no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    /** Email sign-in gives no phone number. */
    public String getPhoneNumber() {
        return null;
    }
}
