// Stand-in for Firebase Authentication's phone verification (not served): a number made of digits gets a
// six-digit code "sent" (onCodeSent with a new verification id); anything else fails (onVerificationFailed).
// No SMS leaves the machine: the code waits in smsCodeFor, as it would in the phone's inbox.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    /** verification id -> {phone number, code sent to it} */
    static final Map<String, String[]> SENT = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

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

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The last code sent to this number, as the phone would show it; null when none was sent. */
    public static synchronized String smsCodeFor(String phoneNumber) {
        String code = null;
        for (String[] sent : SENT.values()) {
            if (sent[0].equals(phoneNumber)) {
                code = sent[1];
            }
        }
        return code;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  OnVerificationStateChangedCallbacks callbacks) {
        String digits = phoneNumber.replace("+", "").replace(" ", "");
        if (digits.matches("[0-9]{6,15}")) {
            String verificationId = UUID.randomUUID().toString();
            synchronized (PhoneAuthProvider.class) {
                SENT.put(verificationId, new String[] {phoneNumber, String.format("%06d", RANDOM.nextInt(1000000))});
            }
            executor.execute(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        } else {
            executor.execute(() -> callbacks.onVerificationFailed(
                    new FirebaseException("The phone number " + phoneNumber + " is not valid.")));
        }
    }
}
