/*
 * Shows a screen of horizontal reward lists, each filled from one server request, with requests
 * made one after another so each starts only after the previous one succeeds. onCreate checks
 * connectivity, binds views, and creates a list, an adapter and a RecyclerView per group. It then
 * either starts the request chain or, when App reports a VPN, shows a blocking warning. The chain
 * runs loadPayList, loadPayList1, loadPubgList, loadPayList0, loadFreeList, loadFreeLiteList and
 * loadLordsList. Each posts a base64-encoded JSON payload and appends the parsed items to its
 * list, which the adapter shares by reference. A failed request is retried after five seconds
 * through retryHandler, which onDestroy clears.
 */
package com.ixlalia.skwebz.Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.InterstitialAdHelper;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.ixlalia.skwebz.adapters.OfferItem;
import com.ixlalia.skwebz.adapters.PubgItem;
import com.ixlalia.skwebz.adapters.PaypalItem;
import com.ixlalia.skwebz.adapters.FreeFireItem;
import com.ixlalia.skwebz.adapters.LiteItem;
import com.ixlalia.skwebz.adapters.LordsItem;
import com.ixlalia.skwebz.adapters.LegendItem;
import com.ixlalia.skwebz.adapters.UpiItem;
import com.ixlalia.skwebz.adapters.PaypalAdapter;
import com.ixlalia.skwebz.adapters.PubgAdapter;
import com.ixlalia.skwebz.adapters.FreeFireAdapter;
import com.ixlalia.skwebz.adapters.LiteAdapter;
import com.ixlalia.skwebz.adapters.LordsAdapter;
import com.ixlalia.skwebz.adapters.LegendAdapter;
import com.ixlalia.skwebz.adapters.UpiAdapter;
import com.ixlalia.skwebz.adapters.PaytmAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.auth.FirebaseAuth;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one list, adapter, RecyclerView, shimmer placeholder, title text and divider view per
 * reward group, and wires them together by field name.
 */
public class Payment extends AppCompatActivity {

    /**
     * Each adapter receives the matching items list at construction, so filling that list and then
     * calling notifyDataSetChanged is the only step needed to redraw a group.
     */
    private UpiAdapter upiAdapter;
    private LegendAdapter legendAdapter;
    private PubgAdapter pubgAdapter;
    private PaypalAdapter paypalAdapter;
    private FreeFireAdapter freeFireAdapter;
    private LiteAdapter liteAdapter;
    private PaytmAdapter paytmAdapter;
    private LordsAdapter lordsAdapter;
    /**
     * Divider or header views, one per group; a group whose response holds an item array with no
     * entries has its view set to GONE.
     */
    private View paytmView;
    private View pubgView;
    private View freeFireView;
    private View liteView;
    private  View lordsView;
    private  View paypalView;
    private View legendView;
    /**
     * Title labels; each non-empty group's text is overwritten with the "title" of the server
     * group its items came from.
     */
    private TextView paytmText;
    private TextView pubgText;
    private TextView freeFireText;
    private TextView liteText;
    private TextView lordsText;
    private TextView paypalText;
    private TextView legendText;
    /**
     * These lists are created once in onCreate and handed to the adapters; the load methods only
     * clear and refill them, so replacing a list object would detach it from its adapter.
     */
    private List<OfferItem> paytmItems;
    private List<PaypalItem> paypalItems;
    private List<PubgItem> pubgItems;
    private List<FreeFireItem> freeFireItems;
    private List<LiteItem> liteItems;
    private List<LordsItem> lordsItems;
    private List<LegendItem> legendItems;
    private List<UpiItem> upiItems;
    /**
     * Loading placeholders; loadPayList starts seven of them at once so later groups keep
     * animating while their request waits its turn in the chain.
     */
    private ShimmerFrameLayout paytmShimmer;
    private ShimmerFrameLayout paypalShimmer;
    private ShimmerFrameLayout pubgShimmer;
    private ShimmerFrameLayout freeFireShimmer;
    private ShimmerFrameLayout liteShimmer;
    private ShimmerFrameLayout lordsShimmer;
    private ShimmerFrameLayout legendShimmer;
    private ShimmerFrameLayout upiShimmer;
    /**
     * RecyclerViews, one per group, each given a horizontal LinearLayoutManager in onCreate and
     * made VISIBLE when its first item arrives.
     */
    RecyclerView paytmRecycler;
    RecyclerView paypalRecycler;
    RecyclerView pubgRecycler;
    RecyclerView freeFireRecycler;
    RecyclerView liteRecycler;
    RecyclerView lordsRecycler;
    RecyclerView legendRecycler;
    RecyclerView upiRecycler;
    /**
     * Built in onCreate and used only by onBackPressed.
     */
    private InterstitialAdHelper exitHelper;
    /**
     * Set in onCreate before any request; every load method reads getCurrentUser() from it to fill
     * user_id and firebase_id.
     */
    FirebaseAuth auth;
    Context context;

    /**
     * Passed as the test-mode argument of UnityAds.initialize; false here, so initialisation runs
     * in normal mode.
     */
    private Boolean debugMode = false;

    /** Runs the delayed retries of failed requests; cleared when the screen is destroyed. */
    private final Handler retryHandler = new Handler();

    /**
     * The order matters: connectivity is checked before any view lookup, lists exist before
     * adapters, and adapters are attached before the first request can deliver items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Without a connected network the screen opens NoInternet and closes itself; the return
        // stops onCreate here so no views are bound and no request starts.
        if (!isNetworkAvailable()) {
            Intent intent = new Intent(this, NoInternet.class);
            startActivity(intent);
            finish();
            return;
        }

        // The Unity Ads SDK is started with the app id from resources and an AdsListener whose
        // callbacks do nothing.
        UnityAds.initialize(this, getString(R.string.unity_appid), new AdsListener(), debugMode);

        auth = FirebaseAuth.getInstance();

        // Title labels; these are the views whose text each load method replaces with the group
        // title.
        paytmText = findViewById(R.id.paytm);
        freeFireText = findViewById(R.id.freefire);
        legendText = findViewById(R.id.legend);
        lordsText = findViewById(R.id.lord);
        pubgText = findViewById(R.id.pubg);
        liteText = findViewById(R.id.lite);
        paypalText = findViewById(R.id.paypal);

        // Divider views, hidden together with the title when a group comes back empty.
        paytmView = findViewById(R.id.paytm_v);
        freeFireView = findViewById(R.id.freefire_v);
        legendView = findViewById(R.id.legend_v);
        lordsView = findViewById(R.id.lord_v);
        pubgView = findViewById(R.id.pubg_v);
        liteView = findViewById(R.id.lite_v);
        paypalView = findViewById(R.id.paypal_v);

        //ListOfferShimmer
        legendShimmer = findViewById(R.id.shimmer_view_container0);
        // Shimmer containers map to groups by field name only; for example shimmer_view_container3
        // belongs to pubg.
        paytmShimmer = findViewById(R.id.shimmer_view_container);
        paypalShimmer = findViewById(R.id.shimmer_view_container2);
        pubgShimmer = findViewById(R.id.shimmer_view_container3);
        freeFireShimmer = findViewById(R.id.shimmer_view_container4);
        liteShimmer = findViewById(R.id.shimmer_view_container5);
        lordsShimmer = findViewById(R.id.shimmer_view_container6);
        upiShimmer = findViewById(R.id.shimmer_view_container_upi);

        // offers_list7 is the legend list and offers_list is the paytm list, so the numeric
        // suffixes do not follow the order of the fields.
        paytmRecycler = findViewById(R.id.offers_list);
        legendRecycler = findViewById(R.id.offers_list7);
        paypalRecycler = findViewById(R.id.offers_list2);
        pubgRecycler = findViewById(R.id.offers_list3);
        freeFireRecycler = findViewById(R.id.offers_list4);
        liteRecycler = findViewById(R.id.offers_list5);
        lordsRecycler = findViewById(R.id.offers_list6);
        upiRecycler = findViewById(R.id.upi);

        // Created here so it is ready before the user can press back.
        exitHelper = new InterstitialAdHelper(this);

        // Empty lists created before the adapters below, because each adapter is constructed
        // around its list.
        paytmItems = new ArrayList<>();
        paypalItems = new ArrayList<>();
        pubgItems = new ArrayList<>();
        freeFireItems = new ArrayList<>();
        liteItems = new ArrayList<>();
        lordsItems = new ArrayList<>();
        legendItems = new ArrayList<>();
        upiItems = new ArrayList<>();

        // The paytm and paypal adapters take a third argument, the context field, while the others
        // take only the activity.
        paytmAdapter = new PaytmAdapter(this, paytmItems, context);
        paypalAdapter = new PaypalAdapter(this, paypalItems, context);
        pubgAdapter = new PubgAdapter(this, pubgItems);
        freeFireAdapter = new FreeFireAdapter(this, freeFireItems);
        liteAdapter = new LiteAdapter(this, liteItems);
        lordsAdapter = new LordsAdapter(this, lordsItems);
        legendAdapter = new LegendAdapter(this, legendItems);
        upiAdapter = new UpiAdapter(this, upiItems);

        // Every recycler gets the same setup: a horizontal, non-reversed LinearLayoutManager, the
        // default animator and its adapter.
        legendRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        legendRecycler.setItemAnimator(new DefaultItemAnimator());
        legendRecycler.setAdapter(legendAdapter);

        // The upi recycler is set up like the others, but none of the load methods writes to
        // upiItems.
        upiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        upiRecycler.setItemAnimator(new DefaultItemAnimator());
        upiRecycler.setAdapter(upiAdapter);

        paytmRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        paytmRecycler.setItemAnimator(new DefaultItemAnimator());
        paytmRecycler.setAdapter(paytmAdapter);

        paypalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        paypalRecycler.setItemAnimator(new DefaultItemAnimator());
        paypalRecycler.setAdapter(paypalAdapter);

        pubgRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pubgRecycler.setItemAnimator(new DefaultItemAnimator());
        pubgRecycler.setAdapter(pubgAdapter);

        freeFireRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        freeFireRecycler.setItemAnimator(new DefaultItemAnimator());
        freeFireRecycler.setAdapter(freeFireAdapter);

        liteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        liteRecycler.setItemAnimator(new DefaultItemAnimator());
        liteRecycler.setAdapter(liteAdapter);

        lordsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        lordsRecycler.setItemAnimator(new DefaultItemAnimator());
        lordsRecycler.setAdapter(lordsAdapter);

        // The two branches each call App.hasVpnConnection() separately: the request chain starts
        // only when it reports no VPN, and the warning shows only when it reports one.
        if (!App.hasVpnConnection()) {
            loadPayList();
        }

        if (App.hasVpnConnection()) {
            showVpnWarning();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap. Only the confirm button closes it,
     * and that button calls auth.signOut() and then finishes this screen.
     */
    public void showVpnWarning() {
        // WARNING_TYPE gives the dialog the library's warning icon style.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("Your account suspend!");
        dialog.setContentText("Using VPN/Proxy may block your account, Turn off VPN/Proxy.\").");
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                auth.signOut();
                finish();
            }
        }).show();
    }

    /**
     * First step of the chain, sending method_name "pay_list" and filling paytmItems; on success
     * it calls loadPayList1.
     */
    private void loadPayList() {

        // Starts the placeholders for seven groups at once. Except for loadPayList1, which
        // restarts its own, later steps never start a shimmer and rely on these calls.
        legendShimmer.startShimmer();
        paytmShimmer.startShimmer();
        paypalShimmer.startShimmer();
        pubgShimmer.startShimmer();
        freeFireShimmer.startShimmer();
        liteShimmer.startShimmer();
        lordsShimmer.startShimmer();

        // Clearing before the request means that re-running this method, for example after a
        // retry, does not add the same items twice.
        paytmItems.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The payload starts as the JSON tree of a new RequestSignature, and method-specific
        // fields are added to it. The cast requires RequestSignature to serialise to a JSON
        // object.
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        request.addProperty("method_name", "pay_list");
        // geo and country both carry the same country code from App.
        request.addProperty("geo", App.getInstance().getCountryCode());
        // A signed-in Firebase user is required: getCurrentUser() is dereferenced for the email
        // and again for the uid.
        request.addProperty("user_id", auth.getCurrentUser().getEmail());
        request.addProperty("country", App.getInstance().getCountryCode());
        request.addProperty("firebase_id", auth.getCurrentUser().getUid());
        // The whole JSON string is passed through RequestSignature.base64Encode and sent as the single
        // form field "data".
        params.put("data", RequestSignature.base64Encode(request.toString()));

        // The endpoint is built on every call from CryptoUtils.decryptAes applied to two string
        // resources, with "api.php" appended; each load method builds it the same way.
        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId),
                getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            // Views are changed directly in this callback, so it must run on the UI thread;
            // loopj's handler delivers to the looper of the thread that created it, which here is
            // the main thread.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytesResponse) {
                // The raw response body is logged under the tag LIST_Pay, the same tag every load
                // method uses.
                Log.d("LIST_Pay", new String(bytesResponse));
                String response = new String(bytesResponse);

                try {
                    JSONObject json = new JSONObject(response);
                    // Expected shape:
                    // {"ANDROID_REWARDS_APP":[{"title":..,"total_point":..,"articals_rec":[{"video_title":..,..}]}]}.
                    // Any missing key throws JSONException, which is caught below.
                    JSONArray groups = json.getJSONArray("ANDROID_REWARDS_APP");

                    for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {

                        JSONObject group = groups.getJSONObject(groupIndex);
                        JSONArray items = group.getJSONArray("articals_rec");
                        for (int itemIndex = 0; itemIndex < items.length(); ++itemIndex) {
                            JSONObject item = items.getJSONObject(itemIndex);
                            String totalPoint;
                            String title;
                            // total_point and title come from the group, so every item built from
                            // one group carries the same totalPoint.
                            totalPoint = group.getString("total_point");
                            title = group.getString("title");
                            String videoTitle;
                            String videoThumbnail;
                            String userId;
                            String activityType;
                            String points;
                            String date;
                            String time;
                            // All seven item fields are read with getString, so each must be
                            // present in every item; a number in the JSON is returned as its
                            // string form.
                            videoTitle = item.getString("video_title");
                            videoThumbnail = item.getString("video_thumbnail");
                            userId = item.getString("user_id");
                            activityType = item.getString("activity_type");
                            points = item.getString("points");
                            date = item.getString("date");
                            time = item.getString("time");

                            // The constructor takes eight strings in a fixed order, so totalPoint
                            // comes first, followed by the item fields in the order they were
                            // read.
                            OfferItem offerItem = new OfferItem(totalPoint, videoTitle, videoThumbnail,
                                    userId, activityType, points, date, time);
                            paytmItems.add(offerItem);
                            // These view updates run for every item. After the first they have no
                            // further visible effect except setText, so the title shown is that of
                            // the last non-empty group. For example, groups A with 2 items and B
                            // with 1 give 3 entries and the title B.
                            paytmShimmer.stopShimmer();
                            paytmShimmer.setVisibility(View.GONE);
                            paytmText.setText(title);
                            paytmRecycler.setVisibility(View.VISIBLE);
                        }

                        // An empty articals_rec hides the title, divider and placeholder of this
                        // group. If the response holds no groups at all, neither branch runs and
                        // the shimmer keeps animating.
                        if (items.length() == 0) {
                            paytmText.setVisibility(View.GONE);
                            paytmView.setVisibility(View.GONE);
                            paytmShimmer.stopShimmer();
                            paytmShimmer.setVisibility(View.GONE);
                        }
                    }

                    // The adapter is notified once, after all groups are parsed, so the list
                    // redraws in one pass rather than per item.
                    paytmAdapter.notifyDataSetChanged();

                    // The next request starts only after a successful parse, and the VPN check is
                    // repeated so a VPN that appears midway stops the remaining steps.
                    if (!App.hasVpnConnection()) {
                        loadPayList1();
                    }
                } catch (JSONException e) {
                    // A parse error is only printed: no retry is scheduled and the next step is
                    // never called, so the remaining groups stay on their placeholders.
                    e.printStackTrace();
                }
            }

            // Any failed request is reissued after five seconds, for as long as no VPN is detected
            // and the screen is not destroyed. With a VPN the chain stops here silently.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    // The method reference re-enters loadPayList, which clears the list, restarts
                    // the shimmers and rebuilds the payload, so each retry is a fresh request.
                    retryHandler.postDelayed(Payment.this::loadPayList, 5000);
                }
            }
        });
    }

    /**
     * Second step, sending method_name "pay_list1" and filling paypalItems; on success it calls
     * loadPubgList.
     */
    private void loadPayList1() {

        // Restarts the paypal placeholder, which loadPayList has already started; this matters
        // when the method is re-entered by its own retry.
        paypalShimmer.startShimmer();

        paypalItems.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        // Only method_name differs from the first request. The other four fields are the same, and
        // their order in the JSON object has no effect on the keys sent.
        request.addProperty("method_name", "pay_list1");
        request.addProperty("geo", App.getInstance().getCountryCode());
        request.addProperty("user_id", auth.getCurrentUser().getEmail());
        request.addProperty("firebase_id", auth.getCurrentUser().getUid());
        request.addProperty("country", App.getInstance().getCountryCode());
        // Encoded and sent as the single form field "data", like every request in the chain.
        params.put("data", RequestSignature.base64Encode(request.toString()));

        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId),
                getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytesResponse) {
                Log.d("LIST_Pay", new String(bytesResponse));
                String response = new String(bytesResponse);

                try {
                    JSONObject json = new JSONObject(response);
                    // Parsed with the same response shape as loadPayList, but items are built as
                    // PaypalItem objects.
                    JSONArray groups = json.getJSONArray("ANDROID_REWARDS_APP");

                    for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {

                        JSONObject group = groups.getJSONObject(groupIndex);
                        JSONArray items = group.getJSONArray("articals_rec");
                        for (int itemIndex = 0; itemIndex < items.length(); ++itemIndex) {
                            JSONObject item = items.getJSONObject(itemIndex);
                            String totalPoint;
                            String title;
                            totalPoint = group.getString("total_point");
                            title = group.getString("title");
                            String videoTitle;
                            String videoThumbnail;
                            String userId;
                            String activityType;
                            String points;
                            String date;
                            String time;
                            videoTitle = item.getString("video_title");
                            videoThumbnail = item.getString("video_thumbnail");
                            userId = item.getString("user_id");
                            activityType = item.getString("activity_type");
                            points = item.getString("points");
                            date = item.getString("date");
                            time = item.getString("time");

                            PaypalItem paypalItem = new PaypalItem(totalPoint, videoTitle, videoThumbnail,
                                    userId, activityType, points, date, time);
                            // Items from all groups go into one list; the title label ends up
                            // showing the title of the last group that had items.
                            paypalItems.add(paypalItem);
                            paypalShimmer.stopShimmer();
                            paypalShimmer.setVisibility(View.GONE);
                            paypalText.setText(title);
                            paypalRecycler.setVisibility(View.VISIBLE);
                        }

                        // An empty group hides the paypal title, divider and placeholder.
                        if (items.length() == 0) {
                            paypalText.setVisibility(View.GONE);
                            paypalView.setVisibility(View.GONE);
                            paypalShimmer.stopShimmer();
                            paypalShimmer.setVisibility(View.GONE);
                        }
                    }

                    // One notification after all groups, as in the first step.
                    paypalAdapter.notifyDataSetChanged();

                    if (!App.hasVpnConnection()) {
                        // Continues the chain with the pubg request only while no VPN is reported.
                        loadPubgList();
                    }
                } catch (JSONException e) {
                    // A parse failure ends the chain here without a retry.
                    e.printStackTrace();
                }
            }

            // Retries the same request after five seconds while no VPN is detected.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    retryHandler.postDelayed(Payment.this::loadPayList1, 5000);
                }
            }
        });
    }

    /**
     * Third step, sending method_name "pubg" and filling pubgItems. It starts no shimmer itself
     * because loadPayList already started the pubg one.
     */
    private void loadPubgList() {

        // Cleared so a retry does not duplicate entries.
        pubgItems.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        request.addProperty("method_name", "pubg");
        request.addProperty("geo", App.getInstance().getCountryCode());
        request.addProperty("user_id", auth.getCurrentUser().getEmail());
        request.addProperty("firebase_id", auth.getCurrentUser().getUid());
        request.addProperty("country", App.getInstance().getCountryCode());
        params.put("data", RequestSignature.base64Encode(request.toString()));

        // Same endpoint as every other step; only the payload differs.
        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId),
            getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytesResponse) {
                Log.d("LIST_Pay", new String(bytesResponse));
                String response = new String(bytesResponse);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray groups = json.getJSONArray("ANDROID_REWARDS_APP");

                    for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {

                        JSONObject group = groups.getJSONObject(groupIndex);
                        JSONArray items = group.getJSONArray("articals_rec");
                        for (int itemIndex = 0; itemIndex < items.length(); ++itemIndex) {
                            JSONObject item = items.getJSONObject(itemIndex);
                            String totalPoint;
                            String title;
                            totalPoint = group.getString("total_point");
                            title = group.getString("title");
                            String videoTitle;
                            String videoThumbnail;
                            String userId;
                            String activityType;
                            String points;
                            String date;
                            String time;
                            videoTitle = item.getString("video_title");
                            videoThumbnail = item.getString("video_thumbnail");
                            userId = item.getString("user_id");
                            activityType = item.getString("activity_type");
                            points = item.getString("points");
                            date = item.getString("date");
                            time = item.getString("time");

                            PubgItem pubgItem = new PubgItem(totalPoint, videoTitle, videoThumbnail,
                                    userId, activityType, points, date, time);
                            // Each item from any group is appended, and the placeholder is hidden
                            // as soon as the first one arrives.
                            pubgItems.add(pubgItem);
                            pubgShimmer.stopShimmer();
                            pubgShimmer.setVisibility(View.GONE);
                            pubgText.setText(title);
                            pubgRecycler.setVisibility(View.VISIBLE);
                        }

                        // Hides the pubg section when a group has no items.
                        if (items.length() == 0) {
                            pubgText.setVisibility(View.GONE);
                            pubgView.setVisibility(View.GONE);
                            pubgShimmer.stopShimmer();
                            pubgShimmer.setVisibility(View.GONE);
                        }
                    }

                    // Refreshes the pubg list once after parsing.
                    pubgAdapter.notifyDataSetChanged();

                    if (!App.hasVpnConnection()) {
                        // The fourth step is loadPayList0, which fills the legend group, even
                        // though the legend list appears first in onCreate.
                        loadPayList0();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Retries the same request after five seconds while no VPN is detected.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    retryHandler.postDelayed(Payment.this::loadPubgList, 5000);
                }
            }
        });
    }

    /**
     * Fourth step, sending method_name "pay_list0" and filling legendItems; on success it calls
     * loadFreeList.
     */
    private void loadPayList0() {

        legendItems.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        // The only payload difference from the other steps is this method name.
        request.addProperty("method_name", "pay_list0");
        request.addProperty("geo", App.getInstance().getCountryCode());
        request.addProperty("user_id", auth.getCurrentUser().getEmail());
        request.addProperty("country", App.getInstance().getCountryCode());
        request.addProperty("firebase_id", auth.getCurrentUser().getUid());
        params.put("data", RequestSignature.base64Encode(request.toString()));

        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId),
            getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytesResponse) {
                Log.d("LIST_Pay", new String(bytesResponse));
                String response = new String(bytesResponse);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray groups = json.getJSONArray("ANDROID_REWARDS_APP");

                    for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {

                        JSONObject group = groups.getJSONObject(groupIndex);
                        JSONArray items = group.getJSONArray("articals_rec");
                        for (int itemIndex = 0; itemIndex < items.length(); ++itemIndex) {
                            JSONObject item = items.getJSONObject(itemIndex);
                            String totalPoint;
                            String title;
                            totalPoint = group.getString("total_point");
                            title = group.getString("title");
                            String videoTitle;
                            String videoThumbnail;
                            String userId;
                            String activityType;
                            String points;
                            String date;
                            String time;
                            videoTitle = item.getString("video_title");
                            videoThumbnail = item.getString("video_thumbnail");
                            userId = item.getString("user_id");
                            activityType = item.getString("activity_type");
                            points = item.getString("points");
                            date = item.getString("date");
                            time = item.getString("time");

                            LegendItem legendItem = new LegendItem(totalPoint, videoTitle, videoThumbnail,
                                    userId, activityType, points, date, time);
                            // Legend items are appended across all groups, and the legend title
                            // shows the last non-empty group's title.
                            legendItems.add(legendItem);
                            legendShimmer.stopShimmer();
                            legendShimmer.setVisibility(View.GONE);
                            legendText.setText(title);
                            legendRecycler.setVisibility(View.VISIBLE);
                        }

                        // An empty legend group hides its title, divider and placeholder.
                        if (items.length() == 0) {
                            legendText.setVisibility(View.GONE);
                            legendView.setVisibility(View.GONE);
                            legendShimmer.stopShimmer();
                            legendShimmer.setVisibility(View.GONE);
                        }
                    }

                    // The legend adapter is notified once all groups are read.
                    legendAdapter.notifyDataSetChanged();

                    if (!App.hasVpnConnection()) {
                        // Continues with the free request while no VPN is reported.
                        loadFreeList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Retries the same request after five seconds while no VPN is detected.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    retryHandler.postDelayed(Payment.this::loadPayList0, 5000);
                }
            }
        });
    }

    /**
     * Fifth step, sending method_name "free" and filling freeFireItems; on success it calls
     * loadFreeLiteList.
     */
    private void loadFreeList() {

        freeFireItems.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        // Request payload follows the shared pattern with method_name "free".
        request.addProperty("method_name", "free");
        request.addProperty("geo", App.getInstance().getCountryCode());
        request.addProperty("user_id", auth.getCurrentUser().getEmail());
        request.addProperty("firebase_id", auth.getCurrentUser().getUid());
        request.addProperty("country", App.getInstance().getCountryCode());
        params.put("data", RequestSignature.base64Encode(request.toString()));

        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId),
            getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytesResponse) {
                Log.d("LIST_Pay", new String(bytesResponse));
                String response = new String(bytesResponse);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray groups = json.getJSONArray("ANDROID_REWARDS_APP");

                    for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {

                        JSONObject group = groups.getJSONObject(groupIndex);
                        JSONArray items = group.getJSONArray("articals_rec");
                        for (int itemIndex = 0; itemIndex < items.length(); ++itemIndex) {
                            JSONObject item = items.getJSONObject(itemIndex);
                            String totalPoint;
                            String title;
                            totalPoint = group.getString("total_point");
                            title = group.getString("title");
                            String videoTitle;
                            String videoThumbnail;
                            String userId;
                            String activityType;
                            String points;
                            String date;
                            String time;
                            videoTitle = item.getString("video_title");
                            videoThumbnail = item.getString("video_thumbnail");
                            userId = item.getString("user_id");
                            activityType = item.getString("activity_type");
                            points = item.getString("points");
                            date = item.getString("date");
                            time = item.getString("time");

                            FreeFireItem freeFireItem = new FreeFireItem(totalPoint, videoTitle, videoThumbnail,
                                    userId, activityType, points, date, time);
                            // Parsed items are appended to freeFireItems, the list held by
                            // freeFireAdapter.
                            freeFireItems.add(freeFireItem);
                            freeFireShimmer.stopShimmer();
                            freeFireShimmer.setVisibility(View.GONE);
                            freeFireText.setText(title);
                            freeFireRecycler.setVisibility(View.VISIBLE);
                        }

                        // An empty group hides the free fire section.
                        if (items.length() == 0) {
                            freeFireText.setVisibility(View.GONE);
                            freeFireView.setVisibility(View.GONE);
                            freeFireShimmer.stopShimmer();
                            freeFireShimmer.setVisibility(View.GONE);
                        }
                    }

                    // One adapter refresh per response.
                    freeFireAdapter.notifyDataSetChanged();

                    if (!App.hasVpnConnection()) {
                        // Moves on to the lite request only while no VPN is reported.
                        loadFreeLiteList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Retries the same request after five seconds while no VPN is detected.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    retryHandler.postDelayed(Payment.this::loadFreeList, 5000);
                }
            }
        });
    }

    /**
     * Sixth step, sending method_name "free_lite" and filling liteItems; on success it calls
     * loadLordsList.
     */
    private void loadFreeLiteList() {

        liteItems.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        // Payload matches the other steps except for method_name "free_lite".
        request.addProperty("method_name", "free_lite");
        request.addProperty("geo", App.getInstance().getCountryCode());
        request.addProperty("user_id", auth.getCurrentUser().getEmail());
        request.addProperty("firebase_id", auth.getCurrentUser().getUid());
        request.addProperty("country", App.getInstance().getCountryCode());
        params.put("data", RequestSignature.base64Encode(request.toString()));

        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId),
            getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytesResponse) {
                Log.d("LIST_Pay", new String(bytesResponse));
                String response = new String(bytesResponse);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray groups = json.getJSONArray("ANDROID_REWARDS_APP");

                    for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {

                        JSONObject group = groups.getJSONObject(groupIndex);
                        JSONArray items = group.getJSONArray("articals_rec");
                        for (int itemIndex = 0; itemIndex < items.length(); ++itemIndex) {
                            JSONObject item = items.getJSONObject(itemIndex);
                            String totalPoint;
                            String title;
                            totalPoint = group.getString("total_point");
                            title = group.getString("title");
                            String videoTitle;
                            String videoThumbnail;
                            String userId;
                            String activityType;
                            String points;
                            String date;
                            String time;
                            videoTitle = item.getString("video_title");
                            videoThumbnail = item.getString("video_thumbnail");
                            userId = item.getString("user_id");
                            activityType = item.getString("activity_type");
                            points = item.getString("points");
                            date = item.getString("date");
                            time = item.getString("time");

                            LiteItem liteItem = new LiteItem(totalPoint, videoTitle, videoThumbnail,
                                    userId, activityType, points, date, time);
                            // Lite items accumulate across every group in the response.
                            liteItems.add(liteItem);
                            liteShimmer.stopShimmer();
                            liteShimmer.setVisibility(View.GONE);
                            liteText.setText(title);
                            liteRecycler.setVisibility(View.VISIBLE);
                        }

                        // Hides the lite section for a group with no items.
                        if (items.length() == 0) {
                            liteText.setVisibility(View.GONE);
                            liteView.setVisibility(View.GONE);
                            liteShimmer.stopShimmer();
                            liteShimmer.setVisibility(View.GONE);
                        }
                    }

                    // Single refresh of the lite list after parsing.
                    liteAdapter.notifyDataSetChanged();

                    if (!App.hasVpnConnection()) {
                        // The lords request is the last one the chain triggers.
                        loadLordsList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Retries the same request after five seconds while no VPN is detected.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    retryHandler.postDelayed(Payment.this::loadFreeLiteList, 5000);
                }
            }
        });
    }

    /**
     * Last step, sending method_name "lords" and filling lordsItems; its success handler calls no
     * further request.
     */
    private void loadLordsList() {

        lordsItems.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        // Field order differs from the other steps, which does not change the JSON keys sent.
        request.addProperty("method_name", "lords");
        request.addProperty("geo", App.getInstance().getCountryCode());
        request.addProperty("firebase_id", auth.getCurrentUser().getUid());
        request.addProperty("user_id", auth.getCurrentUser().getEmail());
        request.addProperty("country", App.getInstance().getCountryCode());
        params.put("data", RequestSignature.base64Encode(request.toString()));

        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId),
            getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytesResponse) {
                Log.d("LIST_Pay", new String(bytesResponse));
                String response = new String(bytesResponse);

                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray groups = json.getJSONArray("ANDROID_REWARDS_APP");

                    for (int groupIndex = 0; groupIndex < groups.length(); ++groupIndex) {

                        JSONObject group = groups.getJSONObject(groupIndex);
                        JSONArray items = group.getJSONArray("articals_rec");
                        for (int itemIndex = 0; itemIndex < items.length(); ++itemIndex) {
                            JSONObject item = items.getJSONObject(itemIndex);
                            String totalPoint;
                            String title;
                            String videoTitle;
                            String videoThumbnail;
                            String userId;
                            String activityType;
                            String points;
                            String date;
                            String time;
                            // Group and item fields are read after all declarations here, with the
                            // same values as in the other steps.
                            totalPoint = group.getString("total_point");
                            title = group.getString("title");
                            videoTitle = item.getString("video_title");
                            videoThumbnail = item.getString("video_thumbnail");
                            userId = item.getString("user_id");
                            activityType = item.getString("activity_type");
                            points = item.getString("points");
                            date = item.getString("date");
                            time = item.getString("time");

                            LordsItem lordsItem = new LordsItem(totalPoint, videoTitle, videoThumbnail,
                                    userId, activityType, points, date, time);
                            // Lords items are appended across all groups, and the placeholder is
                            // hidden on the first one.
                            lordsItems.add(lordsItem);
                            lordsShimmer.stopShimmer();
                            lordsShimmer.setVisibility(View.GONE);
                            lordsText.setText(title);
                            lordsRecycler.setVisibility(View.VISIBLE);
                        }

                        // An empty lords group hides its title, divider and placeholder.
                        if (items.length() == 0) {
                            lordsText.setVisibility(View.GONE);
                            lordsView.setVisibility(View.GONE);
                            lordsShimmer.stopShimmer();
                            lordsShimmer.setVisibility(View.GONE);
                        }
                    }

                    // The chain ends after this refresh; no VPN check follows because there is no
                    // next step to guard.
                    lordsAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Retries the same request after five seconds while no VPN is detected.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                if (!App.hasVpnConnection() && !isDestroyed()) {
                    // Retries only this last step; the groups already loaded are left as they are.
                    retryHandler.postDelayed(Payment.this::loadLordsList, 5000);
                }
            }
        });
    }

    /**
     * Takes a View so it can act as a click callback, and routes through onBackPressed so both
     * ways of going back take the same interstitial path.
     */
    public void onClickBackItem(View v) {
        onBackPressed();
    }

    /**
     * Does not call super.onBackPressed(), so the screen is not closed here; closing is left to
     * exitHelper.
     */
    @Override
    public void onBackPressed() {
            // The string argument "yes" is passed to the helper as it stands.
            exitHelper.showInterstitial("yes");
    }

    /**
     * Runs the activity teardown and then stops any pending retry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so no scheduled retry starts a request
        // after teardown. The isDestroyed check in onFailure covers failures that arrive later.
        retryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Listener handed to UnityAds.initialize. All four callbacks are empty, so ad readiness,
     * start, finish and errors are ignored by this screen.
     */
    private class AdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        }
    }

    /**
     * Used only at the start of onCreate to decide whether to open NoInternet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no default network, so the null check
        // comes first and returns false before isConnected is called.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
