package com.ixlalia.skwebz.Activity;

import a.a.a.a.e_2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.d.a.a.o;
import com.ixlalia.skwebz.Activity.ads.config.AdConfig;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.InterstitialAdHelper;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.google.a.e;
import com.google.a.m;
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
        if (!InterstitialAdHelper.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NoInternet.class));
            finish();
            return;
        }
        loadSettings();
    }

    private void loadSettings() {
        com.d.a.a.a_2 client = new com.d.a.a.a_2();
        o params = new o();
        m json = (m) new e().a(new RequestSignature());
        json.a("method_name", "settings");
        params.a("data", RequestSignature.base64Encode(json.toString()));
        client.a(CryptoUtils.decryptAes(getString(R.string.gcm_defaultSenderId), getString(R.string.token_url)) + "api.php", params, new com.d.a.a.c() {
            @Override
            public void a(int statusCode, e_2[] headers, byte[] response) {
                try {
                    AdConfig.load(new JSONObject(new String(response)).getJSONArray("ANDROID_REWARDS_APP").getJSONObject(0));
                    Class<?> next = FirebaseAuth.getInstance().getCurrentUser() != null ? Home.class : onBoarding.class;
                    startActivity(new Intent(SplashScreen.this, next));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(int statusCode, e_2[] headers, byte[] response, Throwable error) {
                Toast.makeText(SplashScreen.this, "Server not reachable. Please try again later", Toast.LENGTH_LONG).show();
            }
        });
    }
}
