/*
 * Lists the rewards earned through the current user's refer code. onCreate derives that code from
 * the last six characters of the Firebase uid, sets up the RecyclerView, and calls loadReferList
 * only when a network is present and no VPN is detected. loadReferList posts a Base64-encoded,
 * signature-based request and flattens the nested reward arrays of the response into
 * ReferRewardItem rows for the adapter. Every response, success or failure, hides the spinner, and
 * the empty text shows when there are no rows or the request fails. Back presses go to
 * InterstitialAdHelper instead of the default back handling.
 */
package com.ixlalia.skwebz.Activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.InterstitialAdHelper;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.ixlalia.skwebz.adapters.ReferRewardAdapter;
import com.ixlalia.skwebz.adapters.ReferRewardItem;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group extends AppCompatActivity {

    /**
     * Receives every back press; whether the screen then closes is up to this helper.
     */
    private InterstitialAdHelper backHelper;
    private TextView emptyText;
    FirebaseAuth auth;
    String referCode;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ReferRewardAdapter adapter;
    /**
     * Rows for the adapter, refilled from scratch on each load.
     */
    private List<ReferRewardItem> referList;
    InterstitialAd interstitialAd;
    SpinKitView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        auth = FirebaseAuth.getInstance();
        this.backHelper = new InterstitialAdHelper(this);
        interstitialAd = new InterstitialAd(this);

        referList = new ArrayList<>();

        emptyText = findViewById(R.id.textView_user_rm_fragment);
        loadingView = findViewById(R.id.spin_kit);

        // Same derivation as the refer code on the phone screen. For example, a uid ending in
        // "aB3xYz" gives "aB3xYz". A uid shorter than six characters would make substring throw.
        referCode = auth.getCurrentUser().getUid().substring(auth.getCurrentUser().getUid().length() - 6);
        recyclerView = findViewById(R.id.recycler_view_group);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // With no connection NoInternet opens and this screen finishes before any request is made.
        if (!isNetworkAvailable()) {
            Intent intent = new Intent(Group.this, NoInternet.class);
            startActivity(intent);
            finish();
            return;
        }

        // With a VPN detected no request is made, so the list is never filled.
        if (!App.hasVpnConnection()) {
            loadReferList();
        }

    }

    /**
     * Clearing first keeps a repeat load from appending duplicate rows.
     */
    private void loadReferList() {
        referList.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        jsonObject.addProperty("method_name", "user_refer_list");
        // The "user_id" field carries the account email, while "firebase_id" carries the uid.
        jsonObject.addProperty("user_id", auth.getCurrentUser().getEmail());
        jsonObject.addProperty("refer_code", referCode);
        jsonObject.addProperty("firebase_id", auth.getCurrentUser().getUid());
        params.put("data", RequestSignature.base64Encode(jsonObject.toString()));
        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                Log.d("user_refer_list", new String(response));
                String responseText = new String(response);
                try {
                    JSONObject result = new JSONObject(responseText);
                    JSONArray results = result.getJSONArray("ANDROID_REWARDS_APP");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject object = results.getJSONObject(i);

                        // Each outer element holds its own reward array, and all of them are
                        // flattened into one list in response order.
                        JSONArray rewards = object.getJSONArray("user_rewads_point");
                        for (int j = 0; j < rewards.length(); j++) {
                            JSONObject reward = rewards.getJSONObject(j);

                            // Every field is read with getString, so one missing key throws and
                            // jumps to the catch. Rows added so far then stay in referList but are
                            // never handed to an adapter.
                            String videoId = reward.getString("video_id");
                            String videoTitle = reward.getString("video_title");
                            String videoThumbnail = reward.getString("video_thumbnail");
                            String userId = reward.getString("user_id");
                            String activityType = reward.getString("activity_type");
                            String points = reward.getString("points");
                            String date = reward.getString("date");
                            String time = reward.getString("time");

                            referList.add(new ReferRewardItem(videoId, videoTitle, videoThumbnail, userId, activityType, points, date, time));
                        }

                    }

                    // An adapter is created only when there are rows; an empty result only shows
                    // the empty text.
                    if (referList.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        adapter = new ReferRewardAdapter(Group.this, referList);
                        recyclerView.setAdapter(adapter);
                    }

                    loadingView.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is shown the same way as an empty list.
                    loadingView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // A failed request is not retried; the screen just shows the empty state.
                loadingView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onClickBackItem(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called here, so leaving the screen depends on the
        // helper's handling of "yes".
        backHelper.showInterstitial("yes");
    }

    /**
     * True only when there is an active network that reports itself connected; the server may
     * still be unreachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
