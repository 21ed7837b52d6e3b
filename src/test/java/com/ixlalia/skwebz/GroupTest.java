/*
 * Robolectric tests of the Group screen's referral list. One test registers a referrer and a
 * friend who used the referrer's code, then checks the list. The other registers a user nobody
 * referred and checks that the empty-state text shows instead.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalia.skwebz.Activity.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupTest extends BackendTest {

    @Test
    public void referralListShowsWhoRegisteredWithTheCode() throws Exception {
        String ownerUid = signInAndRegister("referrer@example.com", "9500000001", "");
        // The friend's referral code is the last six characters of the referrer's uid; a uid of
        // length 28, for example, gives substring(22).
        signInAndRegister("friend@example.com", "9500000002", ownerUid.substring(ownerUid.length() - 6));
        // Signing in as the referrer again means Group loads the referrer's own list, which should
        // hold the one friend.
        signInAndRegister("referrer@example.com", "9500000001", "");
        launch();
        Group group = Robolectric.buildActivity(Group.class).setup().get();
        RecyclerView list = group.findViewById(R.id.recycler_view_group);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, group.findViewById(R.id.textView_user_rm_fragment).getVisibility());

        group.onBackPressed();
        waitFor(group::isFinishing);
    }

    @Test
    public void noReferralShowsTheEmptyText() throws Exception {
        signInAndRegister("lonely@example.com", "9500000003", "");
        launch();
        Group group = Robolectric.buildActivity(Group.class).setup().get();
        // The spinner going GONE marks the end of loading, so the empty text is checked only after
        // the request has finished.
        waitFor(() -> group.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, group.findViewById(R.id.textView_user_rm_fragment).getVisibility());
    }
}
