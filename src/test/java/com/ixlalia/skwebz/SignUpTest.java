/*
 * Robolectric tests of sign-up. onBoarding signs in by email and password and opens GetKycNumber,
 * which takes a phone number, sends a code and registers the number with the backend before
 * opening Home. openRegistration sets the SIM country to India and signs in before building the
 * screen, and sendCode types a number and presses submit. Tests cover input errors, wrong and
 * right codes, paced retries, a refused number, a number already taken, and the delayed skip link.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.ixlalia.skwebz.Activity.GetKycNumber;
import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.onBoarding;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends BackendTest {

    @Test
    public void signInLeadsToPhoneRegistration() {
        onBoarding screen = Robolectric.buildActivity(onBoarding.class).setup().get();
        ((EditText) screen.findViewById(R.id.ob_email)).setText("new@example.com");
        // With only the email filled in, sign-in shows a toast, stays on the screen and leaves no
        // Firebase user.
        screen.findViewById(R.id.ob_sign_in).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(screen.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        ((EditText) screen.findViewById(R.id.ob_password)).setText("secret");
        screen.findViewById(R.id.ob_sign_in).performClick();
        waitFor(screen::isFinishing);
        assertEquals(GetKycNumber.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("new@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    private static GetKycNumber openRegistration(String email) {
        // The SIM country iso "in" is what makes the screen show the +91 country code checked
        // later.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimCountryIso("in");
        // Signing in first gives GetKycNumber a current Firebase user, whose phone number the
        // tests check afterwards.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        return Robolectric.buildActivity(GetKycNumber.class).setup().get();
    }

    private static void sendCode(GetKycNumber screen, String number) {
        ((EditText) screen.findViewById(R.id.kyc_number)).setText(number);
        screen.findViewById(R.id.submitBtn).performClick();
    }

    @Test
    public void phoneNumberIsVerifiedAndRegistered() {
        GetKycNumber screen = openRegistration("phone@example.com");
        assertEquals("+91", ((TextView) screen.findViewById(R.id.ccode)).getText().toString());

        // Submitting an empty number puts the enter_number error on the field.
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals(screen.getString(R.string.enter_number), ((EditText) screen.findViewById(R.id.kyc_number)).getError());

        sendCode(screen, "9876543210");
        // Once the code is sent, the otp panel replaces the number panel, whose view main goes
        // GONE.
        waitFor(() -> screen.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.main).getVisibility());

        EditText otp = screen.findViewById(R.id.etotp);
        // Three characters fail with Enter valid OTP!, and the screen stays open.
        otp.setText("123");
        screen.findViewById(R.id.otpv).performClick();
        assertEquals("Enter valid OTP!", otp.getError());
        assertFalse(screen.isFinishing());

        // six characters that are not the code sent do not verify the number
        String sent = PhoneAuthProvider.smsCodeFor("+91 9876543210");
        otp.setText(sent.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.otpv).performClick();
        settle();
        assertEquals("Enter valid OTP!", otp.getError());
        assertFalse(screen.isFinishing());
        // The Firebase user's phone number stays unset until the right code is entered.
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());

        otp.setText(sent);
        screen.findViewById(R.id.otpv).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("+91 9876543210", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }

    @Test
    public void failedRegistrationIsRetriedAfterAPause() throws Exception {
        GetKycNumber screen = openRegistration("again@example.com");
        sendCode(screen, "9333333333");
        waitFor(() -> screen.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        // The backend fails only after the code is sent, so just the registration request fails.
        // Fewer than 5 requests in one settle() means retries are paced, and after restoreBackend
        // a retry succeeds and the screen finishes.
        AtomicInteger requests = failBackend();
        ((EditText) screen.findViewById(R.id.etotp)).setText(PhoneAuthProvider.smsCodeFor("+91 9333333333"));
        screen.findViewById(R.id.otpv).performClick();
        settle();
        assertTrue(requests.get() + " requests", requests.get() < 5);
        restoreBackend();
        waitFor(screen::isFinishing);
    }

    @Test
    public void refusedNumberOffersSkip() {
        GetKycNumber screen = openRegistration("refused@example.com");
        // "abc" makes sending fail with the otp_faild alert, and confirming it moves on to Home
        // without registration.
        sendCode(screen, "abc");
        confirm(waitForAlert(screen.getString(R.string.otp_faild)));
        waitFor(screen::isFinishing);
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverRefusalIsShown() throws Exception {
        // A first account registers 9111111111, so when a second account tries the same number the
        // server refuses it with the toast below and the screen stays open.
        signInAndRegister("owner@example.com", "9111111111", "");
        GetKycNumber screen = openRegistration("second@example.com");
        sendCode(screen, "9111111111");
        waitFor(() -> screen.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.etotp)).setText(PhoneAuthProvider.smsCodeFor("+91 9111111111"));
        screen.findViewById(R.id.otpv).performClick();
        waitFor(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void skipRegistersWithoutTheCode() {
        GetKycNumber screen = openRegistration("skip@example.com");
        sendCode(screen, "9222222222");
        waitFor(() -> screen.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        // Advancing the main looper 21 seconds passes the delay before the skip link shows.
        // Skipping then opens Home without the code.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.skip_txt).getVisibility());
        screen.findViewById(R.id.skip_txt).performClick();
        waitFor(screen::isFinishing);
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("Home"));
    }
}
