package com.ixlalia.skwebz.dialog;

import a.a.a.a.e_2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.widget.AppCompatRatingBar;

import com.d.a.a.o;
import com.ixlalia.skwebz.Activity.ContactUs;
import com.ixlalia.skwebz.Activity.Group;
import com.ixlalia.skwebz.Activity.PaytmHistory;
import com.ixlalia.skwebz.Activity.Privacy;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.a.e;
import com.google.a.m;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen: shows account details from FirebaseAuth, three stored counters, links to other
 * screens and social pages, and a rating dialog.
 */
public class ProfileFragment extends androidx.fragment.app.c {

    FirebaseAuth auth;
    View rootView;
    private ShimmerFrameLayout shimmerContainer;
    ImageView profileImage;
    TextView followersText,referCodeText;
    TextView nameText;
    TextView videoCountText;
    TextView followingText;
    String referCode;
    RelativeLayout facebookLayout,telegramLayout,instagramLayout,transactionLayout,privacyLayout,rateLayout,howItWorkLayout;
    LinearLayout followerLayout,followerListLayout;
    private Dialog ratingDialog;

    @Override
    public View a(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.test, container, false);
        c(true);
        auth=FirebaseAuth.getInstance();
        shimmerContainer= (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        profileImage=(ImageView)rootView.findViewById(R.id.imageView_pro);
        referCodeText=(TextView)rootView.findViewById(R.id.refercode_tv);
        nameText=(TextView)rootView.findViewById(R.id.textView_name_pro);
        videoCountText=(TextView)rootView.findViewById(R.id.textView_video_pro);
        followersText=(TextView)rootView.findViewById(R.id.textView_followers_pro);
        followingText=(TextView)rootView.findViewById(R.id.textView_following_pro);
        followerListLayout=(LinearLayout)rootView.findViewById(R.id.list);
        followerLayout=(LinearLayout)rootView.findViewById(R.id.linearLayout_follower_pro);
        howItWorkLayout=(RelativeLayout) rootView.findViewById(R.id.btn_how_it_work);
        privacyLayout=(RelativeLayout)rootView.findViewById(R.id.privacy);
        rateLayout=(RelativeLayout)rootView.findViewById(R.id.rate);
        transactionLayout=(RelativeLayout)rootView.findViewById(R.id.btn_transcation);
        telegramLayout=(RelativeLayout)rootView.findViewById(R.id.btn_telegram);
        instagramLayout=(RelativeLayout)rootView.findViewById(R.id.insta);
        facebookLayout=(RelativeLayout)rootView.findViewById(R.id.fb);
        // last six characters of the user id
        referCode=auth.getCurrentUser().getUid().substring(auth.getCurrentUser().getUid().length() - 6);
        referCodeText.setText(referCode);
        nameText.setText(auth.getCurrentUser().getDisplayName());
        Uri photo = auth.getCurrentUser().getPhotoUrl();
        // The user drawable stays in the image view until Picasso finishes loading the photo.
        Picasso.with(s()).load(photo).placeholder(R.drawable.user).into(profileImage);

        followerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(s(), Group.class);
                a(i);
            }
        });
        howItWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(s(), ContactUs.class);
                a(i);
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(s(), Privacy.class);
                a(i);
            }
        });
        transactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(s(), PaytmHistory.class);
                a(i);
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
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.instagram.com/sample_rewards"));
                a(i);
            }
        });
        telegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://t.me/sample_rewards"));
                // Pinning the package sends the link only to the Telegram app, so a missing app
                // throws ActivityNotFoundException, which is caught below and shown as a toast.
                i.setPackage("org.telegram.messenger");
                try {
                    a(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(u(), "Telegram have not been installed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.facebook.com/sample_rewards"));
                a(i);
            }
        });

        followerListLayout.setVisibility(View.VISIBLE);
        App.hasVpnConnection();
        // Counters come from the "coins" preferences file and default to "0", so a fresh install
        // shows zeros instead of blanks.
        b.a.a.a_2 sh = new b.a.a.c(u(), "coins", 0);
        String a = sh.b("coins", "0");

        String z= sh.b("redeem", "0");
        String y= sh.b("refer","0");
        videoCountText.setText(a);
        // The view names do not match the data: the "refer" count goes to followersText and the
        // "redeem" count goes to followingText.
        followersText.setText(y);
        followingText.setText(z);
        return rootView;
    }
    @Override
    public void N() {
        super.N();
        b.a.a.a_2 sh = new b.a.a.c(u(), "coins", 0);
        String a = sh.b("coins", "0");

        String z= sh.b("redeem", "0");
        String y= sh.b("refer","0");
        videoCountText.setText(a);
        followersText.setText(y);
        followingText.setText(z);
    }
    public void showRatingDialog(boolean now) {
        ratingDialog = new Dialog(s(), R.style.Theme_Dialog);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable blocks outside taps and the default back handling; the key listener below
        // restores back-to-dismiss explicitly.
        ratingDialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show without the theme's
        // frame.
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ratingDialog.setContentView(R.layout.dialog_rating_app);
        AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        final LinearLayout linearLayout_feedback = (LinearLayout) ratingDialog.findViewById(R.id.linear_layout_feedback);
        final LinearLayout linearLayout_rate = (LinearLayout) ratingDialog.findViewById(R.id.linear_layout_rate);
        Button buttonSendFeedback = (Button) ratingDialog.findViewById(R.id.buttun_send_feedback);
        Button buttonLater = (Button) ratingDialog.findViewById(R.id.button_later);
        Button buttonNever = (Button) ratingDialog.findViewById(R.id.button_never);
        Button buttonCancel = (Button) ratingDialog.findViewById(R.id.button_cancel);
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

        final EditText editTextFeedback = (EditText) ratingDialog.findViewById(R.id.edit_text_feed_back);
        buttonSendFeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String appPackageName = u().getPackageName();

                try {
                    a(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    a(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
                }

                ratingDialog.dismiss();
                // A rating is reported only when no VPN is detected, and every shown caller sends
                // type "0"; this one sends the typed feedback with it.
                if(!App.hasVpnConnection()){
                    submitRating(String.valueOf(0), editTextFeedback.getText().toString());
                }
            }
        });

        appCompatRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Only user drags act here, so setting the rating in code does not open the store
                // or swap panels.
                if (b) {
                    // ratings above three stars go to the store page
                    if (v > 3) {

                        String appPackageName = u().getPackageName();
                        try {
                            a(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            a(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
                        }
                        ratingDialog.dismiss();
                        if(!App.hasVpnConnection()){
                            submitRating(String.valueOf(0), "");
                        }

                    } else {
                        // Low ratings swap the rate panel for the feedback panel, and the dialog
                        // stays open.
                        linearLayout_feedback.setVisibility(View.VISIBLE);
                        linearLayout_rate.setVisibility(View.GONE);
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
                // Returning true consumes every key event, so only the back key has any effect
                // while the dialog is up.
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
        com.d.a.a.a_2 http = new com.d.a.a.a_2();
        o requestParams = new o();
        e gson = new e();
        m morrisObject = (m) gson.a(new RequestSignature());
        morrisObject.a("method_name", "rate");
        morrisObject.a("email", auth.getCurrentUser().getEmail());
        morrisObject.a("firebase_id",auth.getCurrentUser().getUid());
        morrisObject.a("type",type);
        morrisObject.a("feedback",feedback);
        requestParams.a("data", RequestSignature.base64Encode(morrisObject.toString()));
        // The base URL is decrypted from two string resources at each call, and "api.php" is
        // appended.
        http.a(CryptoUtils.decryptAes(a(R.string.gcm_defaultSenderId), a(R.string.token_url)) + "api.php", requestParams, new com.d.a.a.c() {
            @Override
            public void a(int i, e_2[] headers, byte[] response) {
                // The raw body is logged before parsing, so malformed JSON is still visible in the
                // log.
                Log.d("error_rate", new String(response));
                String str = new String(response);
                try {
                    JSONObject obj = new JSONObject(str);
                    JSONArray jsonArray = obj.getJSONArray("ANDROID_REWARDS_APP");
                    for (int k = 0; k < jsonArray.length(); k++) {
                        JSONObject object = jsonArray.getJSONObject(k);
                        String succ = object.getString("success");
                        if (succ.equals("1")) {

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void a(int i, e_2[] headers, byte[] bytes, Throwable throwable) {

                // Failures are only logged: a rating is not retried, unlike the offers request.
                Log.d("error_rate", throwable.toString());

            }
        });
    }
}
