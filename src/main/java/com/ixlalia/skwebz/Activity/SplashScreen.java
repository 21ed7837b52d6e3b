/*
 * Makes one asynchronous settings request at launch and picks the first real screen from its
 * outcome. The body is a Gson tree of RequestSignature plus a method_name, Base64-encoded into a
 * single "data" form field. The reply's first ANDROID_REWARDS_APP element goes into AdConfig
 * before any navigation, so later screens read these settings.
 */
package com.ixlalia.skwebz.Activity;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixlalia.skwebz.Activity.ads.config.AdConfig;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.InterstitialAdHelper;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: with no network it shows NoInternet; otherwise it loads the backend's settings into
 * AdConfig and goes on to Home for a signed-in user, else to onBoarding.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Checked before any request, so an offline start never waits on the HTTP client; finish()
        // then return keeps this activity out of the back stack and skips loadSettings.
        if (!InterstitialAdHelper.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NoInternet.class));
            finish();
            return;
        }
        loadSettings();
    }

    private void loadSettings() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The signature object's serialized fields form the base of the request JSON, and
        // method_name is added beside them.
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSignature());
        json.addProperty("method_name", "settings");
        // The whole JSON text travels as one Base64 value under the form key "data", the same
        // shape BackendTest.post sends.
        params.put("data", RequestSignature.base64Encode(json.toString()));
        // The base address comes from CryptoUtils.decryptAes over two string resources; "api.php"
        // is appended with no separator, so that address must end in a slash.
        client.post(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // Settings are stored before the next activity starts; a reply without this
                    // shape lands in the catch below and no activity is started.
                    AdConfig.load(new JSONObject(new String(response)).getJSONArray("ANDROID_REWARDS_APP").getJSONObject(0));
                    // A cached Firebase session skips sign-in: any current user goes to Home, none
                    // to onBoarding.
                    Class<?> next = FirebaseAuth.getInstance().getCurrentUser() != null ? Home.class : onBoarding.class;
                    startActivity(new Intent(SplashScreen.this, next));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                // Connection errors and statuses of 300 or more end here; the splash stays open
                // and nothing retries.
                Toast.makeText(SplashScreen.this, "Server not reachable. Please try again later", Toast.LENGTH_LONG).show();
            }
        });
    }
}
