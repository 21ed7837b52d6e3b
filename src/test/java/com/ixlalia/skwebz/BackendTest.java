package com.ixlalia.skwebz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.ApiServer;

import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.SplashScreen;
import com.ixlalia.skwebz.Utils.App;
import com.google.firebase.auth.FirebaseAuth;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the backend stand-in on the port that the app's token_url names, and waits for its answers. */
public abstract class BackendTest {
    private static ApiServer server;
    private static HttpServer failing;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = ApiServer.start(8765, Paths.get("stubs/backend/catalogue.tsv"));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Puts a server that answers every request with HTTP 500 in the backend's place; returns its request count. */
    public static AtomicInteger failBackend() throws IOException {
        stopBackend();
        AtomicInteger requests = new AtomicInteger();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        return requests;
    }

    public static void restoreBackend() throws IOException {
        failing.stop(0);
        startBackend();
    }

    /** Runs the main looper until the condition holds: the answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // the app's own timers (CountDownTimer) run on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    /** Signs in, registers, starts the app and opens Home once its coins have come from the backend. */
    public static Home openHome(String email, String phone) throws Exception {
        signInAndRegister(email, phone, "");
        Home home = Robolectric.buildActivity(Home.class, launch()).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null || !"0".equals(coins(home)) || settled(home));
        return home;
    }

    private static boolean settled(Home home) {
        // a new user's coins stay "0": wait until get_point has answered (videos are then known)
        try {
            java.lang.reflect.Field videos = Home.class.getDeclaredField("videoCount");
            videos.setAccessible(true);
            return videos.getInt(home) > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String coins(Home home) {
        return ((TextView) home.findViewById(R.id.tvLevel)).getText().toString();
    }

    /** The shown SweetAlertDialog's title, once one is up. */
    public static SweetAlertDialog waitForAlert(String title) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void confirm(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings an interface named tun0 up on this machine while the body runs, as a VPN app would. */
    public static void withVpn(Runnable body) throws Exception {
        run("ip", "link", "add", "tun0", "type", "veth", "peer", "name", "tun0peer");
        try {
            run("ip", "link", "set", "tun0peer", "up");
            run("ip", "link", "set", "tun0", "up");
            run("ip", "addr", "add", "127.77.0.1/32", "dev", "tun0");
            long end = System.currentTimeMillis() + 10000;
            while (!App.hasVpnConnection() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            body.run();
        } finally {
            run("ip", "link", "del", "tun0");
        }
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new AssertionError(String.join(" ", command) + " failed");
        }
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
