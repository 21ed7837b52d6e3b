/*
 * Fetches a list of offers from a server and shows them in a RecyclerView, with a shimmer
 * placeholder while the request runs. onCreateView sets up the views and starts loadOffers only
 * when App.hasVpnConnection() returns false. loadOffers builds one JSON request and posts it. On
 * success, the nested offer arrays are flattened into offersArrayList and a new OffersAdapter is
 * attached. On failure, retryHandler calls loadOffers again five seconds later, and onDestroyView
 * cancels any retry still waiting.
 */
package com.ixlalia.skwebz.dialog;

import cz.msebera.android.httpclient.Header;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.ixlalia.skwebz.adapters.OfferItem;
import com.ixlalia.skwebz.adapters.OffersAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameOffersFragment extends Fragment {
    View rootView;
    private OffersAdapter adapter;
    FirebaseAuth mAuth;
    RecyclerView recyclerView;
    /**
     * Shared by each load and its callback. It is cleared at the start of every loadOffers call,
     * so a retry rebuilds the list instead of adding to an earlier result.
     */
    private List<OfferItem> offersArrayList;
    ProgressDialog progressDialog;
    LinearLayout contentLayout;
    private ShimmerFrameLayout shimmerContainer;
    /** Runs the delayed retry of a failed request; cleared when the view is destroyed. */
    private final Handler retryHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_game, container, false);
        mAuth=FirebaseAuth.getInstance();
        setHasOptionsMenu(true);
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("loading....");
        progressDialog.setCancelable(false);
        shimmerContainer= rootView.findViewById(R.id.shimmer_view_container);
        contentLayout=rootView.findViewById(R.id.all);
        offersArrayList = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.offers_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // When a VPN is detected, no request is sent. The shimmer is never started and the list
        // stays empty.
        if(!App.hasVpnConnection()){
            loadOffers();
        }
        return rootView;
    }
    private void loadOffers() {
        shimmerContainer.startShimmer();
        offersArrayList.clear();
        // The ISO country code of the current mobile network. getActivity() must be non-null, so
        // loadOffers must only run while the fragment is attached.
        final String networkCountry = ((TelephonyManager) getActivity().getSystemService(
                Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        AsyncHttpClient http = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // Gson serialises the fields of a new RequestSignature as the base object. The four
        // properties added below sit alongside those fields.
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        request.addProperty("method_name", "game");
        // getCurrentUser() is dereferenced without a check, so a user must be signed in before
        // this runs.
        request.addProperty("user_id", mAuth.getCurrentUser().getEmail());
        request.addProperty("firebase_id",mAuth.getCurrentUser().getUid());
        request.addProperty("country",networkCountry);
        requestParams.put("data", RequestSignature.base64Encode(request.toString()));
        http.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Responsev",new String(responseBody));
                String result = new String(responseBody);

                try {
                    JSONObject root = new JSONObject(result);
                    // Expected shape: a root object holding an array named ANDROID_REWARDS_APP,
                    // whose elements each hold an array named articals_rec. For example, two
                    // groups with 3 and 2 offers give 5 items, in order.
                    JSONArray groups = root.getJSONArray("ANDROID_REWARDS_APP");
                    for (int i = 0; i < groups.length(); i++) {


                        JSONObject group = groups.getJSONObject(i);
                        JSONArray offers = group.getJSONArray("articals_rec");
                        for (int j = 0; j < offers.length(); j++) {
                            JSONObject offer = offers.getJSONObject(j);
                            String id = offer.getString("video_id");
                            String title = offer.getString("video_title");
                            String thumb = offer.getString("video_thumbnail");
                            String userId = offer.getString("user_id");
                            String type = offer.getString("activity_type");
                            String points=offer.getString("points");
                            String date=offer.getString("date");
                            String time =offer.getString("time");
                            // getString throws JSONException when a key is absent. Every offer
                            // must therefore carry all nine keys, and one bad offer stops the
                            // whole parse.
                            String survy=offer.getString("tr");
                            if(survy.equals("1")){


                            }
                            offersArrayList.add(new OfferItem(id, title, thumb,userId,type,points,date,time));
                        }

                    }
                    // Both branches hide the shimmer and show the content. Only a non-empty result
                    // creates an adapter, so an empty first response leaves the RecyclerView with
                    // no adapter.
                    if(offersArrayList.size()==0){

                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);

                    }
                    else {

                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        adapter = new OffersAdapter(GameOffersFragment.this.getActivity(), offersArrayList, GameOffersFragment.this.getContext());
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // After a parse error, the shimmer keeps running and no retry is scheduled.
                    // Retries come only from onFailure.
                    e.printStackTrace();
                }
            }

            // retries the request on failure
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Each failed attempt restarts loadOffers from the top, including the shimmer
                // start and the list clear, five seconds later while the view is shown.
                if (getView() != null) {
                    retryHandler.postDelayed(GameOffersFragment.this::loadOffers, 5000);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback. This keeps a queued retry from running
        // loadOffers after the views are gone.
        retryHandler.removeCallbacksAndMessages(null);
    }
}
