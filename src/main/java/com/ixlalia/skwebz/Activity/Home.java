/*
 * Runs the main signed-in screen of a coin-rewards app. It pairs a three-page ViewPager with a
 * bottom navigation bar, shows the coin balance in the toolbar, and opens dialogs for check-in,
 * video rewards, surveys and redemption. refreshPoints, checkin and sendReward each build a JSON
 * object from a RequestSignature, add the Firebase user's identity and a signature value,
 * Base64-encode it into one "data" form field, post it to an endpoint decrypted from string
 * resources, and read the reply from an "ANDROID_REWARDS_APP" array. refreshPoints sets the coins
 * and videoCount fields that redeem and requestVideo later check. onCreate must finish first,
 * because it sets the auth, handler and progress-dialog fields these methods use.
 */
package com.ixlalia.skwebz.Activity;

import cz.msebera.android.httpclient.Header;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Activity.ads.config.AdConfig;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.BannerAdHelper;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.FragmentTabAdapter;
import com.ixlalia.skwebz.Utils.InterstitialAdHelper;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.ixlalia.skwebz.Utils.RewardedAdManager;
import com.ixlalia.skwebz.dialog.GameOffersFragment;
import com.ixlalia.skwebz.dialog.HomeFragment;
import com.ixlalia.skwebz.dialog.ProfileFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ironsource.mediationsdk.IronSource;
import com.onesignal.OneSignal;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;
import com.sdsmdg.tastytoast.TastyToast;

import dmax.dialog.SpotsDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Pollfish listener interfaces; the callbacks below mostly hide the progress dialog
 * that startSurvey shows.
 */
public class Home extends AppCompatActivity implements PollfishReceivedSurveyListener, PollfishCompletedSurveyListener, PollfishClosedListener,
        PollfishOpenedListener, PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener,
        PollfishUserRejectedSurveyListener {
    FirebaseAuth auth;
    SharedPreferences prefStore;
    TextView coinsText,titleText;
    ProgressDialog progressDialog;
    private InterstitialAdHelper interstitialHelper;
    String oneSignalId;
    /**
     * Last six characters of the Firebase uid, set in onCreate; a uid shorter than six characters
     * would make that substring throw.
     */
    String userIdSuffix;
    /**
     * Holds 0 or 1: onBackPressed sets it to 1 and the handler sets it back to 0 after 2000 ms.
     */
    int backPressCount=0;
    Handler handler;
    /**
     * coins holds the balance from the last successful refreshPoints, 0 before that; minRedeem is
     * parsed from AdConfig at the end of onCreate; redeem compares the two.
     */
    int coins,minRedeem;
    LinearLayout checkinLayout;
    BottomNavigationView bottomNav;
    private ViewPager viewPager;
    /**
     * Menu item last checked by the page listener; null until the first page change.
     */
    MenuItem selectedMenuItem;
    private static Home instance;
    private int selectedIndex = -1;
    /**
     * Server-reported "video" value from refreshPoints; it stays 0 until that call succeeds, so
     * requestVideo refuses until then.
     */
    int videoCount=0;
    HomeFragment homeFragment;
    private RewardedAdManager videoAdHelper;
    GameOffersFragment gameOffersFragment;
    ProfileFragment profileFragment;
    /**
     * Counts confirmed reward dialogs; showRewardDialog resets it once it reaches 4.
     */
    int rewardCounter=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_home);
        interstitialHelper = new InterstitialAdHelper(this);
         Toolbar toolbar = findViewById(R.id.toolbar);
        coinsText=findViewById(R.id.tvLevel);
        titleText=findViewById(R.id.tvLevel2);
        checkinLayout=findViewById(R.id.ccc);
        viewPager = findViewById(R.id.viewpager);
        LinearLayout adView = findViewById(R.id.adView);
        // Assigned before the next line, which reads the preferences through this static
        // reference.
        instance = this;
        prefStore=instance.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        BannerAdHelper bannerAdHelper = new BannerAdHelper(this, adView);
        bannerAdHelper.loadBanner();


        setSupportActionBar(toolbar);
        coinsText.setText("0");
        titleText.setText(getString(R.string.title_activity_home));
        videoAdHelper = new RewardedAdManager(this);
        bottomNav=findViewById(R.id.navigation);
        // Maps menu ids to page indices: home to 0, dashboard to 1, notifications to 2. Returning
        // false stops the bar from checking the item itself; onPageSelected checks it when the
        // page actually changes.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        viewPager.setCurrentItem(0);
                        titleText.setText("Home");
                        break;
                    case R.id.navigation_notifications:
                        viewPager.setCurrentItem(2);
                        titleText.setText("Profile");
                        break;
                    case R.id.navigation_dashboard:
                        viewPager.setCurrentItem(1);
                        titleText.setText("Games");

                        break;
                }
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the first page change no item has been stored yet, so item 0 is unchecked
                // instead. The page position is used directly as the menu index, so page order and
                // menu order must match; swiping to page 2 checks the third menu item.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                }else {
                    bottomNav.getMenu().getItem(0).setChecked(false);
                }

                Log.d("page", "onPageSelected: "+position);
                bottomNav.getMenu().getItem(position).setChecked(true);
                selectedMenuItem = bottomNav.getMenu().getItem(position);


            }
        });

        // Runs after both listeners are attached, so setting the adapter goes through the same
        // listeners.
        setupPager(viewPager);

        auth = FirebaseAuth.getInstance();



        handler = new Handler();


        // The id arrives asynchronously, so refreshPoints can run before this callback while
        // oneSignalId is still null.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {

                oneSignalId = userId;
            }
        });


        // One dialog instance is shared by checkin, sendReward, startSurvey and the Pollfish
        // callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading....");
        progressDialog.setCancelable(true);
        // An empty config status sends the user back to SplashScreen. The return skips everything
        // below, including the auth listener and the first balance refresh.
        if(AdConfig.getConfigStatus().matches("")){
           Intent intent=new Intent(Home.this,SplashScreen.class);
            startActivity(intent);
            finish();
            return;
        }
        coinsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isNetworkAvailable()){
                    Toast.makeText(Home.this, "Connect to internet nd try again!", Toast.LENGTH_SHORT).show();
                }else if(!App.hasVpnConnection()){
                    refreshPoints();

                }


            }
        });
        // Needs a signed-in Firebase user. The server methods below also call getCurrentUser()
        // without a null check.
        userIdSuffix= auth.getCurrentUser().getUid().substring(auth.getCurrentUser().getUid().length() - 6);

        // Without an active connection the NoInternet screen replaces this one before any server
        // call is made.
        if(!isNetworkAvailable()){
            Intent intent=new Intent(Home.this,NoInternet.class);
            startActivity(intent);
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("my_channel_01", "Coin Win", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("http://www.rewards.example");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
// The check-in area runs showLoadingSpots, which refreshes the balance and shows a timed spinner;
// it does not call checkin.
checkinLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
showLoadingSpots();
    }
});

        // FirebaseAuth calls this listener when it is registered and after each sign-out. The
        // sign-outs in showSuspendedDialog and showLogoutAlert therefore also lead here to
        // onBoarding.
        auth.addAuthStateListener(new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() == null) {
                    Toast.makeText(Home.this, "Logged out", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), onBoarding.class);
                    startActivity(intent);
                    finish();
                }
            }
        });



        // Exactly one branch runs: with a VPN the suspension dialog shows, otherwise the balance
        // is fetched.
        if (App.hasVpnConnection()) {
         showSuspendedDialog();

        }
        if (!App.hasVpnConnection()) {
            refreshPoints();

        }



        // The configured value must be an integer string, or parseInt throws NumberFormatException
        // and onCreate fails.
        minRedeem=Integer.parseInt(AdConfig.getMinRedeemCoins());

    }
    /**
     * Opens AdMantum with a fixed offerwall address and the type "All" passed as extras.
     */
    public void openOfferwall(){
        Intent intent = new Intent(getApplicationContext(), AdMantum.class);
        intent.putExtra("url", "https://www.ayetstudios.com/offers/web_offerwall/YOUR_ADSLOT_ID/Coin+Market?external_identifier=");
        intent.putExtra("type", "All");
        startActivity(intent);
    }


    /**
     * Adds pages in the order home, games, profile, which matches the indices in the navigation
     * switch. An offscreen limit of 4 is above the page count, so all three fragments stay alive.
     */
    private void setupPager(ViewPager viewPager) {

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        homeFragment=new HomeFragment();
        gameOffersFragment=new GameOffersFragment();
        profileFragment=new ProfileFragment();



        adapter.addFragment(homeFragment);

        adapter.addFragment(gameOffersFragment);

        adapter.addFragment(profileFragment);

       viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
    }





//video reward load

    public void requestVideo(){
        // The dialog opens only when the server count is above 1. For example, video 2 opens the
        // dialog, while 1 or 0 shows the "no more videos" toast.
        if (videoCount<=1){
            TastyToast.makeText(Home.this, "No more videos available for you. Please try again in 1 hours", 1, 3);
        }
        else {
            showVideoDialog();

        }

    }
    /**
     * With a VPN active this does nothing and shows no message.
     */
    public void tryCheckin(){
        if (!App.hasVpnConnection()) {

            checkin();


        }
    }
    /**
     * Posts a "user_rwd" request carrying points, ads, type and the country code. Each reply entry
     * with success "1" opens the reward dialog; any other entry toasts its msg. The progress
     * dialog is dismissed after the loop, on a parse error and on a failed request.
     */
    public void sendReward(final String points, final String type, final String ads){

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Gson serializes a RequestSignature into the base fields; the cast requires that it
        // serializes to a JSON object.
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        json.addProperty("method_name", "user_rwd");


        json.addProperty("user_id", auth.getCurrentUser().getEmail());
        json.addProperty("user_points", points);
        json.addProperty("ads", ads);
        json.addProperty("token", "YOUR_API_TOKEN");

        json.addProperty("Value", App.getSignatureHashCode(Home.this));
        json.addProperty("firebase_id", auth.getCurrentUser().getUid());
        json.addProperty("geo", App.getInstance().getCountryCode());
        json.addProperty("type", type);
        // The whole JSON becomes one Base64 string in the "data" parameter, the same encoding
        // checkin and refreshPoints use.
        params.put("data", RequestSignature.base64Encode(json.toString()));

        // The endpoint comes from decrypting two string resources and appending "api.php". checkin
        // and refreshPoints use the same expression, so changing those resources moves all three
        // calls.
        client.post(CryptoUtils.decryptAes(Home.this.getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String res = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("ANDROID_REWARDS_APP");
                    // A reply with several entries is handled entry by entry; two entries with
                    // success "1" open two reward dialogs.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        final String msg = object.getString("msg");
                        String success = object.getString("success");
                        if (success.equals("1")) {
                            showRewardDialog();
                        } else {
                            TastyToast.makeText(Home.this, msg, 1, 3);
                        }

                    }
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
              progressDialog.dismiss();
            }
        });
    }


    //survey
    public void startSurvey(){
        // Shown before Pollfish starts; only the Pollfish callbacks hide it. If none fires it
        // stays up, though the user can cancel it.
        progressDialog.show();
        // custom user attributes for the survey
        UserProperties parameters = new UserProperties()
             .setGender("2")
                .setYearOfBirth("1984")
                .setMaritalStatus("0")
                .setParentalStatus("0")
                .setEducation("4")
                .setEmployment("0")
                .setCareer("26")
                .setRace("3")
                .setIncome("2")
                .setEmail(auth.getCurrentUser().getEmail())
                .setPhone(auth.getCurrentUser().getPhoneNumber())
                .setName(auth.getCurrentUser().getDisplayName());

        // Pollfish is initialized again on every call, using the AdConfig key, release and reward
        // modes, the user's email as request UUID, and the fixed profile above.
        PollFish.initWith(this, new PollFish.ParamsBuilder(AdConfig.getPollfishKey())

                .indicatorPadding(50)
                // Place widget on middle right
                .indicatorPosition(Position.MIDDLE_RIGHT)
                .releaseMode(true)

                .rewardMode(true)

                .requestUUID(auth.getCurrentUser().getEmail())
                .userProperties(parameters)

                .build());

        PollFish.show();

    }
    //app link open
    public void openUrl(String url){
        // If no installed app can handle the parsed URI, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // A press at 0 s and another at 1.5 s closes the screen. If the second press comes at 2.5
        // s, the handler has already reset the count, so the toast shows again.
        if (backPressCount==0){
            TastyToast.makeText(getApplicationContext(), getString(R.string.back_again), 1, 5);
            backPressCount=1;
            // the second press must follow within two seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressCount=0;
                }
            }, 2000);

        }
        else if (backPressCount==1) {
            finish();
            
        }

    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Saves "yes" under "suspend" before showing the dialog, and refreshPoints sends this flag to
     * the server. This activity never writes "no" back, so the flag persists. The dialog cannot be
     * cancelled; confirming signs out and finishes.
     */
    public void showSuspendedDialog() {
        SharedPreferences suspendPrefs = getSharedPreferences("suspend", Context.MODE_PRIVATE);
        suspendPrefs.edit().putString("suspend", "yes").apply();
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Your account suspend!");
        pDialog.setContentText("Using VPN/Proxy may block your account, Turn off VPN/Proxy.\").");
        pDialog.setConfirmText(getString(R.string.ok));
        pDialog.setCancelable(false);
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                auth.signOut();

                finish();

            }
        })
                .show();
    }

@Override
    protected void onResume() {
        super.onResume();
        // Forwards lifecycle events to IronSource, paired with the call in onPause.
        IronSource.onResume(this);
        // Checking on every resume shows the dialog again if a VPN is turned on while the app is
        // in the background.
        if (App.hasVpnConnection()) {
            showSuspendedDialog();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
//survey callbacks
    @Override
    public void onPollfishSurveyReceived(SurveyInfo param) {

    }

    @Override
    public void onPollfishSurveyCompleted(SurveyInfo param) {


    }

    /**
     * hide() rather than dismiss() keeps the shared dialog so startSurvey can show it again.
     */
    @Override
    public void onPollfishClosed() {
        progressDialog.hide();
        Log.d("Pollfish", "onPollfishClosed()"
        );

    }

    @Override
    public void onPollfishOpened() {
        progressDialog.hide();
        Log.d("Pollfish", "onPollfishOpened()");
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        progressDialog.hide();
        TastyToast.makeText(this, "Survey not available. Please try again later", 1, 3);
        Log.d("Pollfish", "onPollfishSurveyNotAvailable()");
    }

    @Override
    public void onUserNotEligible() {
        progressDialog.hide();
        TastyToast.makeText(this, "You are not eligible currently. Please try again later", 1, 3);
        Log.d("Pollfish", "onUserNotEligible()");
    }

    @Override
    public void onUserRejectedSurvey() {
        progressDialog.hide();
        Log.d("Pollfish", "onUserRejectedSurvey()");
    }
    /**
     * Cannot be cancelled, so only the confirm button closes it. Confirming shows an interstitial
     * and refreshes the balance so the check-in coins appear, without a VPN check first.
     */
    void showCheckinSuccess(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Congratulation!");
        pDialog.setCancelable(false);
        pDialog.setContentText("You received "+ AdConfig.getCheckinCoins()+" daily checkin coins");
        pDialog
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        pDialog.dismiss();
                        interstitialHelper.showInterstitial("no");
                        refreshPoints();

                    }
                })

                .show();

    }
    public void showRewardDialog(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Congratulation!");
        pDialog.setContentText("You received "+ AdConfig.getVideoCoins()+" coins");
        pDialog.setCancelable(false);

        pDialog
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // refresh the balance after every fourth reward
                        rewardCounter=rewardCounter+1;
                        // Confirms one, two and three only increase the counter; the fourth
                        // reaches 4, refreshes if no VPN is present, and resets to 0. The reset
                        // also happens when the VPN check skips the refresh.
                        if(rewardCounter>=4){
                            if (!App.hasVpnConnection()) {
                                refreshPoints();
                            }
                            rewardCounter=0;

                        }
                        // The interstitial shows only when the config string is exactly "true".
                        if (AdConfig.getShowInterstitial().equals("true")){
                            interstitialHelper.showInterstitial("no");
                        }
                        pDialog.dismiss();

                    }
                })

                .show();

    }
    /**
     * Confirming closes the dialog and asks RewardedAdManager to show its ad; cancelling only
     * closes the dialog.
     */
    void showVideoDialog(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        pDialog.setTitleText("Load Video");
        pDialog.setContentText("Watch video to get " + AdConfig.getVideoCoins() +" coins");
        pDialog.setCancelable(false);

        pDialog.setCustomImage(R.drawable.video);
        pDialog.setCancelText("Cancel");
        pDialog.setConfirmText("Ok");
        
        pDialog
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        pDialog.dismiss();
                        videoAdHelper.showRewardedAd();
                    }
                })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                pDialog.dismiss();
                            }
                        })
                

                .show();

    }
    /**
     * Confirming closes the error dialog and shows an interstitial; the balance is not refreshed.
     */
    void showCheckinFailed(){
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Oops...");
        pDialog.setContentText(getString(R.string.checkin_faild));
        pDialog.setCancelable(false);
        pDialog
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        pDialog.dismiss();
                        interstitialHelper.showInterstitial("no");
                    }
                })

                .show();

    }


    /**
     * Refreshes the balance when no VPN is present and always shows a spinner that cannot be
     * cancelled. A Timer closes it after 3000 ms, and cancelling the timer inside run ends its
     * thread.
     */
    void showLoadingSpots(){
        if (!App.hasVpnConnection()) {

            refreshPoints();


        }
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.Custom)
                .setCancelable(false).build();
        dialog.show();


        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        }, 3000);

    }


    /**
     * Posts a "checkin" request. A reply entry with success "1" opens the success dialog and any
     * other value opens the failure dialog. A network failure only hides the progress dialog, so
     * no result dialog appears.
     */
    public void checkin(){
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(true);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        json.addProperty("method_name", "checkin");
        json.addProperty("email", auth.getCurrentUser().getEmail());
        json.addProperty("Value", App.getSignatureHashCode(Home.this));
        json.addProperty("firebase_id", auth.getCurrentUser().getUid());

        params.put("data", RequestSignature.base64Encode(json.toString()));
        client.post(CryptoUtils.decryptAes(Home.this.getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String res = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("ANDROID_REWARDS_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String success = object.getString("success");
                        if (success.equals("1")) {
                            progressDialog.dismiss();
                            showCheckinSuccess();
                        } else {
                            progressDialog.dismiss();
                           showCheckinFailed();
                       }


                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
            @Override

            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Log.d("error", e.toString());
progressDialog.hide();
            }
        });
    }
//refresh points

    public void refreshPoints(){
        // The suspend flag defaults to "no" until showSuspendedDialog has run on this device.
        SharedPreferences suspendPrefs = getSharedPreferences("suspend", Context.MODE_PRIVATE);
        String suspendFlag = suspendPrefs.getString("suspend", "no");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        json.addProperty("method_name", "get_point");
        json.addProperty("email", auth.getCurrentUser().getEmail());
        // The OneSignal id from onCreate is sent under the "password" key.
        json.addProperty("password", oneSignalId);
        json.addProperty("Value", App.getSignatureHashCode(Home.this));
        json.addProperty("suspend", suspendFlag);
        json.addProperty("firebase_id", auth.getCurrentUser().getUid());

        params.put("data", RequestSignature.base64Encode(json.toString()));
        client.post(CryptoUtils.decryptAes(Home.this.getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("Response", new String(response));
                String res = new String(response);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.getJSONArray("ANDROID_REWARDS_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // The reply's "success" field carries the total balance, not a status
                        // flag; "status" decides the outcome.
                        String totalPoints = object.getString("success");
                        String status = object.getString("status");
                        String redeemPoints = object.getString("redeems");
                        String referPoints = object.getString("refer");

                        // Status "1" stores the balance, redeem and refer strings in the "coins"
                        // preferences and updates the coins field, label and videoCount. Those
                        // values must be integer strings: the catch below handles only
                        // JSONException, so a NumberFormatException from parseInt is not caught.
                        if (status.equals("1")) {
                            SharedPreferences coinsPrefs = Home.this.getSharedPreferences("coins", Context.MODE_PRIVATE);

                            coinsPrefs.edit()
                                    .putString("coins", totalPoints)
                                    .putString("redeem", redeemPoints)
                                    .putString("refer", referPoints)
                                    .apply();
                            coins=Integer.parseInt(totalPoints);
                            coinsText.setText(totalPoints);
                            videoCount=Integer.parseInt(object.getString("video"));


                        }else if(status.equals("0")){
                            showLogoutAlert("Your account Suspend","We found suspicious activity on your account and as a result your account suspended");
                        }else {
                            showLogoutAlert("Login again!","Something Wrong Please login again.");
                        }



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override

            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A failed request is only logged, so the coins field, label and stored balance
                // keep their previous values.
                Log.d("error", e.toString());
            }
        });

    }
    //payment redeem
    public void redeem(){

        // Compares the last refreshed balance with the configured minimum. With a minimum of 500,
        // a balance of 500 opens Payment and 499 shows the warning.
        if(coins>=minRedeem){
            Intent intent=new Intent(Home.this,Payment.class);
            startActivity(intent);

        }else {
            showMessage("Opps","Please collect minimum "+minRedeem+" coins to redeem a gift.");
        }

    }
    /**
     * A warning dialog that cannot be cancelled; confirming only closes it.
     */
    void showMessage(String title,String message){
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.setConfirmText(getString(R.string.ok));
        pDialog.setCancelable(false);
        pDialog
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        pDialog.dismiss();
                    }
                })

                .show();

    }
    //dialog show

    void showLogoutAlert(String title,String message){
        // Confirming signs out and finishes; the auth listener registered in onCreate then opens
        // onBoarding.
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.setConfirmText(getString(R.string.ok));
        pDialog.setCancelable(false);
        pDialog
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        pDialog.dismiss();
                        auth.signOut();
                        finish();
                    }
                })

                .show();

    }
}
