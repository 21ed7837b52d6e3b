package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalia.skwebz.Activity.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends BackendTest {

    private static int items(Payment payment, int list) {
        return ((RecyclerView) payment.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void listsFillFromTheCatalogueInOneChain() throws Exception {
        signInAndRegister("payment@example.com", "9300000001", "");
        launch();
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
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
        stopBackend();
        Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
        settle();
        assertEquals(0, items(payment, R.id.offers_list));
        startBackend();
        waitFor(() -> items(payment, R.id.offers_list6) > 0);
        assertEquals(3, items(payment, R.id.offers_list));
    }

    @Test
    public void vpnShowsTheWarningInsteadOfLoading() throws Exception {
        signInAndRegister("paymentvpn@example.com", "9300000003", "");
        launch();
        withVpn(() -> {
            Payment payment = Robolectric.buildActivity(Payment.class).setup().get();
            confirm(waitForAlert("Your account suspend!"));
            assertTrue(payment.isFinishing());
            assertEquals(0, items(payment, R.id.offers_list));
        });
    }
}
