// Stand-in for Firebase Authentication's phone verification (not served): a number made of digits gets a code
// sent (onCodeSent with a new verification id); anything else fails (onVerificationFailed). No SMS is sent.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static PhoneAuthProvider getInstance() {
        return new PhoneAuthProvider();
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  OnVerificationStateChangedCallbacks callbacks) {
        String digits = phoneNumber.replace("+", "").replace(" ", "");
        if (digits.matches("[0-9]{6,15}")) {
            String verificationId = UUID.randomUUID().toString();
            executor.execute(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        } else {
            executor.execute(() -> callbacks.onVerificationFailed(
                    new FirebaseException("The phone number " + phoneNumber + " is not valid.")));
        }
    }
}
