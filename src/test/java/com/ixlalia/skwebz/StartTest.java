/*
 * Robolectric tests of the first screen: launch() returns its intent, which is onBoarding with no
 * one signed in, Home with a Firebase user, and NoInternet when there is no active network.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.auth.FirebaseAuth;
import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.NoInternet;
import com.ixlalia.skwebz.Activity.onBoarding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void signedOutStartLandsOnOnBoarding() {
        assertEquals(onBoarding.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signedInStartLandsOnHome() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("start@example.com", "secret");
        assertEquals(Home.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void startWithoutNetworkShowsNoInternet() {
        // A null active network makes the start-up connectivity check see no connection, even
        // though no one is signed in.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(NoInternet.class.getName(), launch().getComponent().getClassName());
    }
}
