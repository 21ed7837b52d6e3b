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

/**
 * Lists game offers fetched for the user's network country, with a shimmer placeholder until the
 * response arrives.
 */
public class GameOffersFragment extends Fragment {
    View rootView;
    private OffersAdapter adapter;
    FirebaseAuth mAuth;
    RecyclerView recyclerView;
    private List<OfferItem> offersArrayList;
    ProgressDialog pDialog;
    LinearLayout all;
    private ShimmerFrameLayout shimmerContainer;
    /** Runs the delayed retry of a failed request; cleared when the view is destroyed. */
    private final Handler retryHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_game, container, false);
        mAuth=FirebaseAuth.getInstance();
        setHasOptionsMenu(true);
        pDialog=new ProgressDialog(getActivity());
        pDialog.setMessage("loading....");
        pDialog.setCancelable(false);
        shimmerContainer= (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        all=(LinearLayout)rootView.findViewById(R.id.all);
        offersArrayList = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.offers_list);
        // The offer list never changes the RecyclerView's own size, so item updates skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lLayout);
        // With a VPN detected no request is made, and the list stays empty.
        if(!App.hasVpnConnection()){
            loadOffers();
        }
        return rootView;
    }
    private void loadOffers() {
        shimmerContainer.startShimmer();
        // Clearing first keeps retries from appending duplicates, because every attempt refills
        // the same list.
        offersArrayList.clear();
        // getNetworkCountryIso returns the current network's country code and can be empty with no
        // network; the value is sent as-is.
        final String ctry = ((TelephonyManager) getActivity().getSystemService(
                Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        AsyncHttpClient http = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        JsonObject morrisObject = (JsonObject) gson.toJsonTree(new RequestSignature());
        morrisObject.addProperty("method_name", "game");
        // Sends the same auth value that ProfileFragment sends as "email".
        morrisObject.addProperty("user_id", mAuth.getCurrentUser().getEmail());
        morrisObject.addProperty("firebase_id",mAuth.getCurrentUser().getUid());
        morrisObject.addProperty("country",ctry);
        requestParams.put("data", RequestSignature.base64Encode(morrisObject.toString()));
        http.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("Responsev",new String(responseBody));
                String result = new String(responseBody);

                try {
                    JSONObject objects = new JSONObject(result);
                    JSONArray array = objects.getJSONArray("ANDROID_REWARDS_APP");
                    for (int i = 0; i < array.length(); i++) {


                        JSONObject obj = array.getJSONObject(i);
                        // Expected shape: ANDROID_REWARDS_APP is an array of objects, each holding
                        // an articals_rec array of offers.
                        JSONArray jsonArray = obj.getJSONArray("articals_rec");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            // getString throws on any missing key, which aborts the whole parse;
                            // the shimmer keeps running and no adapter is set.
                            String id = object.getString("video_id");
                            String title = object.getString("video_title");
                            String thumb = object.getString("video_thumbnail");
                            String cmt = object.getString("user_id");
                            String type = object.getString("activity_type");
                            String coin=object.getString("points");
                            String date=object.getString("date");
                            String time =object.getString("time");
                            String survy=object.getString("tr");
                            if(survy.equals("1")){


                            }
                            offersArrayList.add(new OfferItem(id, title, thumb,cmt,type,coin,date,time));
                        }

                    }
                    // Both branches stop the shimmer and show the content; only a non-empty result
                    // attaches an adapter.
                    if(offersArrayList.size()==0){

                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                        all.setVisibility(View.VISIBLE);

                    }
                    else {

                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                        all.setVisibility(View.VISIBLE);
                        // The adapter holds offersArrayList itself, so a later clear() in
                        // loadOffers empties it without notifying.
                        adapter = new OffersAdapter(GameOffersFragment.this.getActivity(), offersArrayList, GameOffersFragment.this.getContext());
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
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
        retryHandler.removeCallbacksAndMessages(null);
    }
}
