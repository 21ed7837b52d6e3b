/*
 * Sets up the process-wide application object: it starts OneSignal push handling, stores itself in
 * a static field, opens two private preference files and loads the saved account fields from one
 * of them. It also provides static checks of the device and package (an up VPN-style interface, a
 * combined signer hash, the installer package) and a lazily created Volley queue. getCountryCode
 * feeds that queue through addToRequestQueue and caches the answer in the storage preferences.
 * getInstance, storage and prefs are null until onCreate has run, so nothing that uses them may
 * run earlier.
 */
package com.ixlalia.skwebz.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixlalia.skwebz.R;
import com.ixlalia.skwebz.network.ApiJsonRequest;
import com.onesignal.OneSignal;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends MultiDexApplication {
    public static final String TAG = App.class.getSimpleName();

    private RequestQueue requestQueue;

    /**
     * Assigned in onCreate; until then getInstance returns null.
     */
    private static App instance;

    /**
     * Preference file named after the app; it caches the geolocation answer under gotCountry,
     * city, country, ip and countryCode.
     */
    SharedPreferences storage;

    /**
     * Settings file that loadSettings reads the account id, username and access token from.
     */
    private SharedPreferences prefs;

    private long accountId;
    private String accountUsername;
    private String accessToken;
    @Override
    public void onCreate(){
        super.onCreate();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Must come before the next statement, which reads the preferences through App.instance.
        App.instance = this;

        storage = App.instance.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

        prefs = getSharedPreferences(getString(R.string.settings_file), Context.MODE_PRIVATE);

        // Runs last because it reads from prefs, which is only assigned on the line above.
        loadSettings();
    }

    /**
     * Adds the name of each network interface that reports itself up, then returns true only if
     * "tun0" or "ppp0" is among them. Any exception while enumerating is swallowed, and the names
     * gathered up to that point decide the result, so a failure before the loop gives false.
     */
    public static boolean hasVpnConnection() {
        List<String> upInterfaceNames = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.isUp()) {
                    upInterfaceNames.add(networkInterface.getName());
                }
            }
        } catch (Exception ignored){

        }
        return upInterfaceNames.contains("tun0") || upInterfaceNames.contains("ppp0");
    }

    /**
     * Returns the product of the hash codes of every signer, using int arithmetic that wraps on
     * overflow. One signer with hash h gives h, and hashes 3 and 5 give 15. An empty signer array
     * leaves the starting value 1. Any exception is printed and 0 is returned.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static int getSignatureHashCode(Context context) {
        try {
            Signature[] sigs = null;

            // From API 28 the signing-certificate query is tried first; any Throwable there leaves
            // sigs null so the older query below is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    sigs = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                            .signingInfo
                            .getApkContentsSigners();
                } catch (Throwable ignored) { }
            }

            if (sigs == null) {
                sigs = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                        .signatures;
            }

            // Product of the hash codes of all signers
            int hash = 1;
            for (Signature sig : sigs) {
                hash *= sig.hashCode();
            }
            return hash;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Returns true only when the recorded installer package is exactly one of the two listed
     * names; a null installer gives false.
     */
    public static boolean isInstalledFromStore(Context context){

        List<String> validInstallers =  new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        return installer != null && validInstallers.contains(installer);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files while the base context is attached, which happens
        // before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Returns at once and does not wait for the request it may start. The first call returns the
     * cached code or "US" if nothing is cached yet. Once a response has been stored, gotCountry is
     * true and later calls skip the request. After an error, or a response missing a field,
     * nothing is stored, so every call until a success enqueues another request.
     */
    public String getCountryCode() {
        boolean hasCountry = storage.getBoolean("gotCountry", false);
        if(!hasCountry){
            ApiJsonRequest jsonObjectRequest = new ApiJsonRequest(Request.Method.GET, "http://ip-api.com/json", null,

                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response)
                        {

                            try {
                                // getString throws if any of the four keys is absent, which skips
                                // apply, so either all fields and the flag are saved or none are.
                                // The "query" field is stored as ip.
                                storage.edit()
                                        .putString("city", response.getString("city"))
                                        .putString("country", response.getString("country"))
                                        .putString("ip", response.getString("query"))
                                        .putString("countryCode", response.getString("countryCode"))
                                        .putBoolean("gotCountry", true)
                                        .apply();

                            } catch (JSONException ignored) {

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error )
                        {

                        }
                    });
            // Goes through the singleton, which is this same object once onCreate has run.
            App.getInstance().addToRequestQueue(jsonObjectRequest);
        }

        return storage.getString("countryCode","US");
    }

    public void setAccountId(long accountId){
        this.accountId = accountId;
    }

    public void setAccountUsername(String accountUsername){
        this.accountUsername = accountUsername;
    }

    public void setAccessToken(String accessToken){
        this.accessToken = accessToken;
    }

    /**
     * Missing keys default to 0 for the id and to empty strings for the username and token.
     */
    public void loadSettings() {

        setAccountId(prefs.getLong(getString(R.string.settings_account_id), 0));

        setAccountUsername(prefs.getString(getString(R.string.settings_account_username), ""));

        setAccessToken(prefs.getString(getString(R.string.settings_account_access_token), ""));
    }

    /**
     * Get the instance of the app
     * @return The instance of the app.
     */
    public static synchronized App getInstance() {
        return App.instance;
    }

    /**
     * Gets the request queue to execute requests.
     * @return Request queue
     */
    public RequestQueue getRequestQueue() {
        // Created with the application context on first use and reused by every later call.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Add request to be added to the request queue
     * @param req The request to add; it is tagged with {@link #TAG}.
     * @param <T> The returning data type.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // Every request sent through here shares the class-name tag, so all of them can be handled
        // as a group by that tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
