// Stand-in for Firebase Authentication (not served by any registry): a plain email/password sign-in kept on the
// device. The signed-in user (uid, email, verified phone) lives in SharedPreferences; signOut clears it and tells the listeners.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final Application app;
    private final SharedPreferences prefs;
    private final List<AuthStateListener> listeners = new ArrayList<>();

    private FirebaseAuth(Application app) {
        this.app = app;
        prefs = app.getSharedPreferences("firebase_auth_stand_in", 0);
    }

    public static synchronized FirebaseAuth getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseAuth(current);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid, prefs.getString("email", null), prefs.getString("phone", null));
    }

    /** Links a verified phone number to the signed-in user. */
    void savePhoneNumber(String phoneNumber) {
        prefs.edit().putString("phone", phoneNumber).apply();
    }

    /** Signs in with any non-empty email and password; the same email always gets the same uid. */
    public Task<FirebaseUser> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new FirebaseException("Email and password must not be empty."));
        }
        String uid = UUID.nameUUIDFromBytes(email.trim().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        prefs.edit().putString("uid", uid).putString("email", email.trim()).apply();
        return Tasks.forResult(getCurrentUser());
    }

    public void signOut() {
        prefs.edit().clear().apply();
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
    }
}
