/*
 * Shows the signed-in user's profile: a refer code, name, photo, and three counters read from the
 * "coins" SharedPreferences. It also has a menu of rows that open other activities or external
 * links. The counters are read in onCreateView and again in onResume, so values changed on other
 * screens appear when the user returns. The rate row opens a dialog built by showRatingDialog. A
 * high rating, or sending feedback, opens the store page and calls submitRating when no VPN is
 * detected. submitRating posts one encoded request and only logs the reply.
 */
package com.ixlalia.skwebz.dialog;

import cz.msebera.android.httpclient.Header;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixlalia.skwebz.Activity.ContactUs;
import com.ixlalia.skwebz.Activity.Group;
import com.ixlalia.skwebz.Activity.PaytmHistory;
import com.ixlalia.skwebz.Activity.Privacy;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    FirebaseAuth auth;
    View rootView;
    private ShimmerFrameLayout shimmerContainer;
    ImageView profileImage;
    TextView referralsText,referCodeText;
    TextView nameText;
    TextView coinsText;
    TextView redeemsText;
    /**
     * Derived from the uid by taking its final six characters. For a 28-character uid this is
     * substring(22), which needs a uid of at least six characters.
     */
    String referCode;
    RelativeLayout facebookLayout,telegramLayout,instagramLayout,transactionLayout,privacyLayout,rateLayout,howItWorkLayout;
    LinearLayout referralsLayout,menuLayout;
    /**
     * Replaced on every showRatingDialog call. The dialog's listeners dismiss whichever dialog
     * this field holds at click time.
     */
    private Dialog ratingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.test, container, false);
        setHasOptionsMenu(true);
        // Every use of getCurrentUser() below is unchecked, so the fragment requires a signed-in
        // user.
        auth=FirebaseAuth.getInstance();
        shimmerContainer= rootView.findViewById(R.id.shimmer_view_container);
        profileImage=rootView.findViewById(R.id.imageView_pro);
        referCodeText=rootView.findViewById(R.id.refercode_tv);
        nameText=rootView.findViewById(R.id.textView_name_pro);
        coinsText=rootView.findViewById(R.id.textView_video_pro);
        referralsText=rootView.findViewById(R.id.textView_followers_pro);
        redeemsText=rootView.findViewById(R.id.textView_following_pro);
        menuLayout=rootView.findViewById(R.id.list);
        referralsLayout=rootView.findViewById(R.id.linearLayout_follower_pro);
        howItWorkLayout=rootView.findViewById(R.id.btn_how_it_work);
        privacyLayout=rootView.findViewById(R.id.privacy);
        rateLayout=rootView.findViewById(R.id.rate);
        transactionLayout=rootView.findViewById(R.id.btn_transcation);
        telegramLayout=rootView.findViewById(R.id.btn_telegram);
        instagramLayout=rootView.findViewById(R.id.insta);
        facebookLayout=rootView.findViewById(R.id.fb);
        // last six characters of the user id
        referCode=auth.getCurrentUser().getUid().substring(auth.getCurrentUser().getUid().length() - 6);
        referCodeText.setText(referCode);
        nameText.setText(auth.getCurrentUser().getDisplayName());
        Uri photo = auth.getCurrentUser().getPhotoUrl();
        // The user drawable is shown until the account photo loads.
        Picasso.with(getContext()).load(photo).placeholder(R.drawable.user).into(profileImage);

        // The referrals, how-it-works, privacy and transaction rows each start one activity:
        // Group, ContactUs, Privacy and PaytmHistory respectively.
        referralsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Group.class);
                startActivity(intent);
            }
        });
        howItWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ContactUs.class);
                startActivity(intent);
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Privacy.class);
                startActivity(intent);
            }
        });
        transactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaytmHistory.class);
                startActivity(intent);
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRatingDialog(true);
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no package set, any installed app that handles the link may open it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.instagram.com/sample_rewards"));
                startActivity(intent);
            }
        });
        telegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://t.me/sample_rewards"));
                // setPackage limits the intent to the Telegram app. If that app is absent, the
                // user gets a toast and there is no browser fallback.
                intent.setPackage("org.telegram.messenger");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Telegram have not been installed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/sample_rewards"));
                startActivity(intent);
            }
        });

        menuLayout.setVisibility(View.VISIBLE);
        App.hasVpnConnection();
        SharedPreferences coinPrefs = getActivity().getSharedPreferences("coins", Context.MODE_PRIVATE);
        // Counts are stored as strings and default to "0" when a key is absent, so a fresh install
        // shows 0 in all three fields.
        String coins = coinPrefs.getString("coins", "0");

        String redeemCount= coinPrefs.getString("redeem", "0");
        String referCount= coinPrefs.getString("refer","0");
        coinsText.setText(coins);
        // The view ids do not match the data: the "refer" count goes to textView_followers_pro and
        // the "redeem" count goes to textView_following_pro.
        referralsText.setText(referCount);
        redeemsText.setText(redeemCount);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Repeats the read from onCreateView. Because onResume also runs after the first
        // onCreateView, the counters are set twice on first display.
        SharedPreferences coinPrefs = getActivity().getSharedPreferences("coins", Context.MODE_PRIVATE);
        String coins = coinPrefs.getString("coins", "0");

        String redeemCount= coinPrefs.getString("redeem", "0");
        String referCount= coinPrefs.getString("refer","0");
        coinsText.setText(coins);
        referralsText.setText(referCount);
        redeemsText.setText(redeemCount);
    }
    /**
     * Builds a new dialog each time it is called. The rate panel shows first, and a rating of
     * three stars or lower swaps it for the feedback panel.
     */
    public void showRatingDialog(boolean now) {
        ratingDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches and the back key will not dismiss the dialog by themselves. The key
        // listener below handles back explicitly.
        ratingDialog.setCancelable(false);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ratingDialog.setContentView(R.layout.dialog_rating_app);
        AppCompatRatingBar appCompatRatingBar = ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        final LinearLayout feedbackPanel = ratingDialog.findViewById(R.id.linear_layout_feedback);
        final LinearLayout ratePanel = ratingDialog.findViewById(R.id.linear_layout_rate);
        Button buttonSendFeedback = ratingDialog.findViewById(R.id.buttun_send_feedback);
        Button buttonLater = ratingDialog.findViewById(R.id.button_later);
        Button buttonNever = ratingDialog.findViewById(R.id.button_never);
        Button buttonCancel = ratingDialog.findViewById(R.id.button_cancel);
        // Never, Later and Cancel all do the same thing here: they only dismiss the dialog, with
        // nothing recorded.
        buttonNever.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ratingDialog.dismiss();


            }
        });
        buttonLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ratingDialog.dismiss();


            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ratingDialog.dismiss();


            }
        });

        final EditText editTextFeedback = ratingDialog.findViewById(R.id.edit_text_feed_back);
        buttonSendFeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Tries the store app through a market: link first. If no activity handles it,
                // ActivityNotFoundException triggers the web store link instead.
                String appPackageName = getActivity().getPackageName();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
                }

                ratingDialog.dismiss();
                // A rating is reported only when no VPN is detected, and every shown caller sends
                // type "0"; this one sends the typed feedback with it.
                if(!App.hasVpnConnection()){
                    // The feedback text is read when the button is clicked, so whatever the user
                    // typed last is sent.
                    submitRating("0", editTextFeedback.getText().toString());
                }
            }
        });

        appCompatRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is false for programmatic changes, so only a touch by the user triggers
                // the store or feedback path.
                if (fromUser) {
                    // ratings above three stars go to the store page
                    if (rating > 3) {

                        String appPackageName = getActivity().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                        }
                        ratingDialog.dismiss();
                        if(!App.hasVpnConnection()){
                            // The rating path sends an empty feedback string, unlike the
                            // send-feedback button.
                            submitRating("0", "");
                        }

                    } else {
                        // A rating of, for example, 2.5 lands here. The dialog stays open, now
                        // showing the feedback box and its buttons instead of the stars.
                        feedbackPanel.setVisibility(View.VISIBLE);
                        ratePanel.setVisibility(View.GONE);
                    }
                }
            }
        });
        ratingDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ratingDialog.dismiss();

                }
                // Returning true consumes every key event. Only back does anything (it dismisses),
                // and all other keys are swallowed while the dialog is shown.
                return true;
            }
        });
        ratingDialog.show();
    }

    /**
     * Adds method_name "rate", email, firebase_id, type and feedback to the RequestSignature object, signs
     * the whole string and posts it as the single "data" parameter.
     */
    public void  submitRating(String type, String feedback) {
        AsyncHttpClient http = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        request.addProperty("method_name", "rate");
        request.addProperty("email", auth.getCurrentUser().getEmail());
        request.addProperty("firebase_id",auth.getCurrentUser().getUid());
        request.addProperty("type",type);
        request.addProperty("feedback",feedback);
        requestParams.put("data", RequestSignature.base64Encode(request.toString()));
        // Posts to the same endpoint as the offer list: a base URL decrypted from two string
        // resources, with api.php appended.
        http.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("error_rate", new String(response));
                String body = new String(response);
                try {
                    JSONObject root = new JSONObject(body);
                    // The reply is parsed in the same ANDROID_REWARDS_APP array shape as the offer
                    // list. If a result lacks a success key, JSONException is thrown and its stack
                    // trace printed.
                    JSONArray results = root.getJSONArray("ANDROID_REWARDS_APP");
                    for (int k = 0; k < results.length(); k++) {
                        JSONObject result = results.getJSONObject(k);
                        String success = result.getString("success");
                        if (success.equals("1")) {

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

                // A failed rating post is only logged, under the same tag as the success reply.
                // Unlike the offer list, nothing is retried.
                Log.d("error_rate", throwable.toString());

            }
        });
    }
}
