/*
 * Robolectric tests of the Payment screen, which fills several RecyclerView lists from one backend
 * catalogue. They check list sizes and the hidden heading for an empty group, and retries while
 * the backend is stopped or failing. They also check that offline and VPN starts finish the screen
 * before anything loads. The items helper reads one list's adapter count.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalia.skwebz.Activity.NoInternet;
import com.ixlalia.skwebz.Activity.Payment;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends BackendTest {

    /**
     * Throws NullPointerException if the list has no adapter yet, so callers first wait for items
     * or check the adapter directly.
     */
    private static int items(Payment payment, int list) {
        return ((RecyclerView) payment.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void listsFillFromTheCatalogueInOneChain() throws Exception {
        signInAndRegister("payment@example.com", "9300000001", "");
        launch();
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        // offers_list6 is awaited because the lists fill in one chain, so once it has items the
        // lists before it are complete.
        waitFor(() -> items(payment, R.id.offers_list6) > 0);
        assertEquals(3, items(payment, R.id.offers_list));
        assertEquals(2, items(payment, R.id.offers_list2));
        assertEquals(2, items(payment, R.id.offers_list7));
        // pay_list0 has a group with no items: the heading and divider go
        assertEquals(View.GONE, payment.findViewById(R.id.legend).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.legend_v).getVisibility());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.paytm).getVisibility());

        payment.onBackPressed();
        waitFor(payment::isFinishing);
    }

    @Test
    public void failedRequestIsRetriedUntilTheBackendAnswers() throws Exception {
        signInAndRegister("retry@example.com", "9300000002", "");
        launch();
        // With the backend stopped, the first request fails and every list stays empty until the
        // backend is back and a retry succeeds.
        stopBackend();
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        settle();
        assertEquals(0, items(payment, R.id.offers_list));
        startBackend();
        waitFor(() -> items(payment, R.id.offers_list6) > 0);
        assertEquals(3, items(payment, R.id.offers_list));

        // a failing backend is asked again after a pause, not at once, and not after the screen is gone
        AtomicInteger requests = failBackend();
        ActivityController<Payment> failed = Robolectric.buildActivity(Payment.class).setup();
        settle();
        // The bound of 5 allows a few paced retries within one settle() but fails a retry loop
        // with no delay.
        assertTrue(requests.get() + " requests", requests.get() < 5);
        failed.pause().stop().destroy();
        // Three settle() rounds after this baseline give any retry scheduled before destroy the
        // time to fire.
        int atDestroy = requests.get();
        for (int i = 0; i < 3; i++) {
            settle();
        }
        // at most the one that was on its way
        assertTrue(requests.get() <= atDestroy + 1);
        restoreBackend();
    }

    @Test
    public void offlineOpensNoInternetAndLoadsNothing() throws Exception {
        signInAndRegister("offline@example.com", "9300000004", "");
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity check is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        assertTrue(payment.isFinishing());
        assertEquals(NoInternet.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        settle();
        // The adapter is still null after settle(), so no request filled the list once the screen
        // had finished.
        assertNull(((RecyclerView) payment.findViewById(R.id.offers_list)).getAdapter());
    }

    @Test
    public void vpnShowsTheWarningInsteadOfLoading() throws Exception {
        signInAndRegister("paymentvpn@example.com", "9300000003", "");
        launch();
        // Built under a VPN, Payment shows the suspend alert and finishes; a count of 0 shows the
        // catalogue was never loaded into the list.
        withVpn(() -> {
            Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
            confirm(waitForAlert("Your account suspend!"));
            assertTrue(payment.isFinishing());
            assertEquals(0, items(payment, R.id.offers_list));
        });
    }
}
