/*
 * Robolectric tests of utility calls that need no backend. They cover unwrapping the backend URL
 * with the AES helper, building and Base64-encoding a signed request, and reading the stored
 * country code. They also cover the VPN, signing-certificate and installer checks, opening URLs,
 * and the layout-direction and network helpers.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.ixlalia.skwebz.Activity.NoInternet;
import com.ixlalia.skwebz.Utils.App;
import com.ixlalia.skwebz.Utils.CryptoUtils;
import com.ixlalia.skwebz.Utils.InterstitialAdHelper;
import com.ixlalia.skwebz.Utils.RequestSignature;
import com.ixlalia.skwebz.Utils.UrlLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backendUrlUnwrapsOnlyWithTheKey() {
        // The key is the gcm_defaultSenderId string; any other key must make decryptAes return
        // null.
        assertEquals("http://localhost:8765/",
                CryptoUtils.decryptAes(app.getString(R.string.gcm_defaultSenderId), app.getString(R.string.token_url)));
        assertNull(CryptoUtils.decryptAes("another key", app.getString(R.string.token_url)));
    }

    @Test
    public void requestIsSaltedSignedAndEncoded() throws Exception {
        // Gson turns a new RequestSignature into JSON so its fields can be read as strings: salt
        // must parse as an integer below 900, and sign must be 32 lowercase hex digits.
        JSONObject request = new JSONObject(new Gson().toJsonTree(new RequestSignature()).toString());
        assertTrue(Integer.parseInt(request.getString("salt")) < 900);
        assertTrue(request.getString("sign").matches("[0-9a-f]{32}"));
        String encoded = RequestSignature.base64Encode(request.toString());
        // Decoding with Base64.DEFAULT must give back the JSON text unchanged.
        assertEquals(request.toString(), new String(Base64.decode(encoded, Base64.DEFAULT)));
    }

    @Test
    public void countryCodeComesFromStorageWithUsByDefault() {
        App instance = App.getInstance();
        // With no gotCountry flag stored the result falls back to US. Once gotCountry is true in
        // the preferences file named after app_name, the stored countryCode IN is returned;
        // commit() writes before the read.
        assertEquals("US", instance.getCountryCode());
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putBoolean("gotCountry", true).putString("countryCode", "IN").commit();
        assertEquals("IN", instance.getCountryCode());
    }

    @Test
    public void deviceChecks() {
        assertFalse(App.hasVpnConnection());

        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.signatures = new Signature[] {new Signature("0102"), new Signature("0304")};
        shadowOf(app.getPackageManager()).installPackage(info);
        // The expected value is the product of the hash codes of the two installed signatures.
        assertEquals(new Signature("0102").hashCode() * new Signature("0304").hashCode(), App.getSignatureHashCode(app));

        assertFalse(App.isInstalledFromStore(app));
        // Setting the store's installer package name for this app turns isInstalledFromStore from
        // false to true.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(App.isInstalledFromStore(app));
    }

    @Test
    public void urlsOpenInTheViewer() {
        NoInternet activity = Robolectric.buildActivity(NoInternet.class).setup().get();
        UrlLauncher.openUrl(activity, "https://example.com/offer");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/offer", intent.getDataString());
    }

    @Test
    public void layoutDirectionAndNetworkChecks() {
        NoInternet activity = Robolectric.buildActivity(NoInternet.class).setup().get();
        InterstitialAdHelper.applyRtlLayout(activity.getWindow(), activity);
        // Under the test's default locale the decor view stays left-to-right.
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());

        assertTrue(InterstitialAdHelper.isNetworkAvailable(activity));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(InterstitialAdHelper.isNetworkAvailable(activity));
    }
}
