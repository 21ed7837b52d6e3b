/*
 * Collects a phone number and an optional refer code for the signed-in Firebase user, checks the
 * number by SMS code through Firebase phone auth, then registers the user with the backend and
 * opens Home. onCreate fills in the email, the photo and the dialing code taken from the SIM
 * country, and wires the buttons. Submit calls sendVerificationCode, whose callbacks switch to the
 * code-entry layout and pass the code to verifyOtp, which links the number to the account before
 * registerUser runs. The skip text, the failure dialog's confirm button and instant verification
 * reach registerUser without linking a number. Every call to registerUser is gated on
 * App.hasVpnConnection() being false, and registerUser reuses the progressDialog that
 * sendVerificationCode or verifyOtp created.
 */
package com.ixlalia.skwebz.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetKycNumber extends AppCompatActivity {

    CircleImageView profileImage;
    TextView countryCodeText, emailText, otpPhoneText, phonePrefixText, skipText, resendTimerText, resendVerificationText;
    EditText numberInput, referCodeInput, otpInput;
    Button submitButton, verifyOtpButton;

    FirebaseRemoteConfigInfo config;

    InterstitialAd interstitialAd;

    ProgressDialog progressDialog;

    Context context;

    FirebaseAuth auth;

    String oneSignalId, ownReferCode, deviceId;

    /**
     * Today's date at midnight, made by formatting and reparsing (see onCreate); it stays null if
     * parsing fails.
     */
    Date currentDate;

    /**
     * Set by onCodeSent and paired with the typed code in verifyOtp to build the credential; it is
     * null until a code has been sent.
     */
    public String verificationId;

    /** Runs the delayed retry of a failed register request; cleared when the screen is destroyed. */
    private final Handler retryHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_kyc_number);

        auth = FirebaseAuth.getInstance();
        interstitialAd = new InterstitialAd(this);

        // Formatting with yyyy-MM-dd and parsing back drops the time of day, so 14:30 becomes
        // 00:00 of the same day.
        try {
            currentDate = new SimpleDateFormat("yyyy-MM-dd").parse(getCurrentDate());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        //OneSignal
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String id, String registrationId) {

                oneSignalId = id;
            }
        });

        countryCodeText = findViewById(R.id.ccode);
        otpPhoneText = findViewById(R.id.textView2);
        phonePrefixText = findViewById(R.id.textView3);
        skipText = findViewById(R.id.skip_txt);
        resendTimerText = findViewById(R.id.resend_verification1);
        resendVerificationText = findViewById(R.id.resend_verification);
        emailText = findViewById(R.id.kyc_email);
        numberInput = findViewById(R.id.kyc_number);
        referCodeInput = findViewById(R.id.kyc_refercode);
        profileImage = findViewById(R.id.kyc_image);
        submitButton = findViewById(R.id.submitBtn);
        otpInput = findViewById(R.id.etotp);
        verifyOtpButton = findViewById(R.id.otpv);
        // ANDROID_ID, later sent as the "device" field of the register request.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        config = FirebaseRemoteConfig.getInstance().getInfo();
        // The network is checked before any user data is read; with no connection NoInternet
        // opens, this screen finishes, and the return skips all remaining setup.
        if (!isNetworkAvailable()) {
            Intent intent = new Intent(GetKycNumber.this, NoInternet.class);
            startActivity(intent);
            finish();
            return;
        }

        // A signed-in Firebase user is a precondition here; its email is shown and its photo URL
        // is loaded below.
        emailText.setText(auth.getCurrentUser().getEmail());

        final Uri uri = auth.getCurrentUser().getPhotoUrl();
        try {
            context = GetKycNumber.this;
            String dialingCode = "";
            // Each DialingCountryCode entry is split on commas as code then ISO, and the first
            // entry whose ISO equals the upper-cased SIM country wins. For example, entry "91,IN"
            // with SIM ISO "in" gives "+91". With no match the code stays empty and the label
            // shows only "+". Any exception here also skips loading the photo.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryISO = telephonyManager.getSimCountryIso().toUpperCase();
            String[] countries = getResources().getStringArray(R.array.DialingCountryCode);
            for (int i = 0; i < countries.length; i++) {
                String[] entry = countries[i].split(",");
                if (entry[1].trim().equals(countryISO.trim())) {
                    dialingCode = entry[0];
                    break;
                }
            }
            countryCodeText.setText("+" + dialingCode);
            phonePrefixText.setText("+" + dialingCode + " ");

            Picasso.with(context).load(uri).placeholder(R.drawable.user).into(profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the last six characters of the uid are the user's own refer code
        ownReferCode = auth.getCurrentUser().getUid().substring(auth.getCurrentUser().getUid().length() - 6);

        // Skip registers at once, with no phone verification; if a VPN is detected the click does
        // nothing.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!App.hasVpnConnection()) {
                    registerUser();
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty number only sets an error on the field, and nothing is sent.
                if (numberInput.getText().toString().equals("")) {
                    numberInput.setError(getString(R.string.enter_number));
                } else {
                    // The network is checked again at submit time, because the connection can drop
                    // after onCreate.
                    if (!isNetworkAvailable()) {
                        Intent intent = new Intent(GetKycNumber.this, NoInternet.class);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    // Both branches send the code. The only difference is that the keyboard is
                    // hidden when the refer code is empty, and a failure to hide it (for example
                    // with no focused view) is ignored.
                    if (referCodeInput.getText().toString().equals("")) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                        }

                        sendVerificationCode();

                    } else sendVerificationCode();

                }
            }
        });

        // Shows the interstitial as soon as an ad finishes loading; the other ad callbacks do
        // nothing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

    }

    /**
     * Firebase phone-auth outcomes for the request made in sendVerificationCode; they run on the
     * main thread, so they can touch views directly.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(PhoneAuthCredential credential) {
                    // When the SMS code is retrieved automatically it is put into the field and
                    // verified as if typed. A null code means instant verification, which
                    // registers without linking the number to the account.
                    String code = credential.getSmsCode();
                    if (code != null) {
                        otpInput.setText(code);
                        verifyOtp(code);
                    } else {
                        // verified at once, with no code to type
                        progressDialog.hide();
                        if (!App.hasVpnConnection()) {
                            registerUser();
                        }
                    }
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    // On failure the spinner is hidden and the skip-or-cancel dialog appears.
                    progressDialog.hide();
                    showOtpFailedDialog();
                }

                @Override
                public void onCodeSent(String sentVerificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(sentVerificationId, forceResendingToken);
                    verificationId = sentVerificationId;

                    // A 20-second countdown with an empty tick. At 20 s the skip text appears and
                    // both resend texts are hidden, so skipping is offered only after that wait.
                    new CountDownTimer(20000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            skipText.setVisibility(View.VISIBLE);
                            resendTimerText.setVisibility(View.GONE);
                            resendVerificationText.setVisibility(View.GONE);
                        }
                    }.start();

                    progressDialog.hide();

                    // Swaps the number-entry layout for the code-entry layout and echoes the
                    // entered number.
                    LinearLayout mainLayout = findViewById(R.id.main);
                    LinearLayout otpLayout = findViewById(R.id.otp);

                    mainLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);

                    String phone = numberInput.getText().toString().trim();
                    otpPhoneText.setText(" " + phone);

                    // The verify listener is installed again on each onCodeSent, so the button
                    // only acts once a code has been sent and always uses the latest
                    // verificationId.
                    verifyOtpButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {

                            try {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            } catch (Exception e) {
                            }

                            String code = otpInput.getText().toString().trim();

                            verifyOtp(code);
                        }
                    });
                }
            };

    /**
     * Creates a fresh dialog on each call, looks up the dialing code again the same way onCreate
     * does, and asks Firebase to send a code to "+<code> <number>", for example "+91 9876543210",
     * with a 60-second timeout and callbacks on the main thread.
     */
    private void sendVerificationCode() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        String dialingCode = "";
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String countryISO = telephonyManager.getSimCountryIso().toUpperCase();
        String[] countries = getResources().getStringArray(R.array.DialingCountryCode);
        for (int i = 0; i < countries.length; i++) {
            String[] entry = countries[i].split(",");
            if (entry[1].trim().equals(countryISO.trim())) {
                dialingCode = entry[0];
                break;
            }
        }

        String phone = numberInput.getText().toString().trim();

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+" + dialingCode + " " + phone,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                verificationCallbacks);
    }

    /**
     * The length check reads otpInput rather than the code argument. On the auto-retrieval path
     * the field was just set to that code, so both paths check the same text. Under six
     * characters, nothing is sent.
     */
    private void verifyOtp(final String code) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        String enteredOtp = otpInput.getText().toString();
        if (enteredOtp.length() < 6) {
            progressDialog.hide();
            otpInput.setError("Enter valid OTP!");
        } else {

            // the code must match the one sent for this verification before the number counts
            auth.getCurrentUser().updatePhoneNumber(PhoneAuthProvider.getCredential(verificationId, code))
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            progressDialog.hide();
                            if (!task.isSuccessful()) {
                                otpInput.setError("Enter valid OTP!");
                            } else if (!App.hasVpnConnection()) {
                                registerUser();
                            }
                        }
                    });

        }
    }

    /**
     * Cancel only closes the dialog and leaves the current layout; confirm registers without a
     * verified number.
     */
    void showOtpFailedDialog() {
        new SweetAlertDialog(GetKycNumber.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.otp_faild))
                .setContentText(getString(R.string.otp_skip))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.skip))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        if (!App.hasVpnConnection()) {
                            registerUser();
                        }
                    }
                })
                .show();
    }

    /**
     * Builds the request JSON from Gson's serialization of a RequestSignature, adds the fields
     * below, Base64-encodes the whole JSON into one "data" form field, and posts it to "api.php"
     * appended to the address that CryptoUtils.decryptAes returns for two string resources.
     */
    public void registerUser() {
        progressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        jsonObject.addProperty("method_name", "user_register_phone");
        jsonObject.addProperty("code", referCodeInput.getText().toString());
        jsonObject.addProperty("email", auth.getCurrentUser().getEmail());
        jsonObject.addProperty("geo", App.getInstance().getCountryCode());
        // The user's own refer code, derived in onCreate from the last six characters of the uid;
        // the "code" field above carries the code the user typed.
        jsonObject.addProperty("mycode", ownReferCode);
        jsonObject.addProperty("device", deviceId);
        jsonObject.addProperty("Value", App.getSignatureHashCode(GetKycNumber.this));
        jsonObject.addProperty("firebase_id", auth.getCurrentUser().getUid());
        // The number is sent as typed, without the dialing code; after skipping it can be empty.
        jsonObject.addProperty("phone", numberInput.getText().toString());
        params.put("data", RequestSignature.base64Encode(jsonObject.toString()));
        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String responseText = new String(response);
                try {
                    JSONObject result = new JSONObject(responseText);
                    // The response is expected to be an object holding the array
                    // ANDROID_REWARDS_APP, where each element carries "success" and "msg"; a
                    // missing key throws JSONException and lands in the catch below.
                    JSONArray results = result.getJSONArray("ANDROID_REWARDS_APP");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject object = results.getJSONObject(i);
                        String success = object.getString("success");
                        String msg = object.getString("msg");

                        // Both refer-code branches do the same thing: store the "device" marker in
                        // the "device" preferences, open Home with the typed refer code and
                        // show=1, then finish.
                        if (success.equals("1")) {
                            progressDialog.dismiss();

                            if (referCodeInput.getText().toString().equals("")) {

                                SharedPreferences.Editor editor = getSharedPreferences("device", MODE_PRIVATE).edit();
                                editor.putString("device", "device");
                                editor.apply();

                                Intent intent = new Intent(GetKycNumber.this, Home.class);
                                intent.putExtra("referid", referCodeInput.getText().toString());
                                intent.putExtra("show", 1);
                                startActivity(intent);

                                finish();

                            } else {

                                SharedPreferences.Editor editor = getSharedPreferences("device", MODE_PRIVATE).edit();
                                editor.putString("device", "device");
                                editor.apply();

                                Intent intent = new Intent(GetKycNumber.this, Home.class);
                                intent.putExtra("referid", referCodeInput.getText().toString());
                                intent.putExtra("show", 1);
                                startActivity(intent);

                                finish();

                            }

                        } else {
                            // A non-"1" success hides the spinner and shows the server's message.
                            progressDialog.hide();
                            Toast.makeText(GetKycNumber.this, msg, Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed shows the parser's message and leaves the
                    // user on this screen.
                    progressDialog.hide();
                    Toast.makeText(GetKycNumber.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // tries again after five seconds while the screen lives
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    // Each retry runs the whole registerUser again, including
                    // progressDialog.show(), with no cap on the number of attempts.
                    retryHandler.postDelayed(GetKycNumber.this::registerUser, 5000);
                }
            }
        });

    }

    /**
     * Today in yyyy-MM-dd in the device's default time zone; static, so onCreate can call it
     * before any view setup.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Layout click handler that falls back to the normal back behaviour.
     */
    public void onClickBackItem(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued retry so registerUser cannot run after destruction; the isDestroyed check
        // in onFailure covers responses that arrive later.
        retryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True only when there is an active network that reports itself connected; this does not prove
     * the backend is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
