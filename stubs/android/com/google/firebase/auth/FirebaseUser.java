// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String phoneNumber;

    FirebaseUser(String uid, String email, String phoneNumber) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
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

    /** The number linked by updatePhoneNumber, or null. */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Links the credential's number when its code is the one sent for its verification id; fails otherwise. */
    public Task<Void> updatePhoneNumber(PhoneAuthCredential credential) {
        String[] sent;
        synchronized (PhoneAuthProvider.class) {
            sent = credential.verificationId == null ? null : PhoneAuthProvider.SENT.get(credential.verificationId);
        }
        if (sent == null || !sent[1].equals(credential.getSmsCode())) {
            return Tasks.forException(new FirebaseException("The verification code is invalid."));
        }
        FirebaseAuth.getInstance().savePhoneNumber(sent[0]);
        return Tasks.forResult(null);
    }
}
