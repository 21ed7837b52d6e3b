package com.ixlalia.skwebz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.ApiServer;

import com.ixlalia.skwebz.Activity.SplashScreen;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Starts the backend stand-in on the port that the app's token_url names, and waits for its answers. */
public abstract class BackendTest {
    private static ApiServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = ApiServer.start(8765, Paths.get("stubs/backend/catalogue.tsv"));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: the answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted work run for a while (for checks that something did not happen). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Starts the app the way Android does, and waits until SplashScreen has handed on. */
    public static Intent launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Signs in through the Firebase Auth stand-in and registers the user with the backend. */
    public static String signInAndRegister(String email, String phone, String referCode) throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        post(new JSONObject().put("method_name", "user_register_phone").put("email", email)
                .put("firebase_id", uid).put("mycode", uid.substring(uid.length() - 6)).put("code", referCode)
                .put("phone", phone).put("device", phone));
        return uid;
    }

    /** Calls the backend directly, as another device would. */
    public static JSONObject post(JSONObject request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8765/api.php").openConnection();
        connection.setDoOutput(true);
        String data = Base64.getMimeEncoder().encodeToString(request.toString().getBytes(StandardCharsets.UTF_8));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONArray("ANDROID_REWARDS_APP").getJSONObject(0);
    }
}
