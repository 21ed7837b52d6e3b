/*
 * Robolectric tests of Home's tabs: the games list and its paced retry, the profile tab's counters
 * and links, and the rating dialog. opened clicks a profile row and returns the started activity's
 * class name, or the URL for an intent with no component. Feedback and high ratings are checked
 * through log entries under the error_rate tag.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.ixlalia.skwebz.Activity.ContactUs;
import com.ixlalia.skwebz.Activity.Group;
import com.ixlalia.skwebz.Activity.Home;
import com.ixlalia.skwebz.Activity.PaytmHistory;
import com.ixlalia.skwebz.Activity.Privacy;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends BackendTest {

    @Test
    public void gamesTabListsTheGameOffers() throws Exception {
        Home home = openHome("games@example.com", "9400000001");
        RecyclerView offers = home.findViewById(R.id.offers_list);
        waitFor(() -> offers.getAdapter() != null);
        // Four game offers come from the backend catalogue, and the all view shows once the list
        // is filled.
        assertEquals(4, offers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.all).getVisibility());
    }

    @Test
    public void failedGameOffersAreAskedAgainAfterAPause() throws Exception {
        signInAndRegister("gamesretry@example.com", "9400000004", "");
        Intent start = launch();
        // The backend fails before Home is built, so the first games request fails. Fewer than 6
        // requests in one settle() means retries wait between attempts, and after restoreBackend
        // the adapter gets set.
        AtomicInteger requests = failBackend();
        Home home = Robolectric.buildActivity(Home.class, start).setup().get();
        settle();
        assertTrue(requests.get() + " requests", requests.get() < 6);
        restoreBackend();
        RecyclerView offers = home.findViewById(R.id.offers_list);
        waitFor(() -> offers.getAdapter() != null);
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * A started activity other than Group is built and set up, so an error in its setup fails the
     * test, and an unknown class name becomes an AssertionError. An intent with no component, such
     * as a link, yields its data URL instead.
     */
    private static String opened(Home home, int row) {
        home.findViewById(row).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent.getComponent() != null && !intent.getComponent().getClassName().equals(Group.class.getName())) {
            try {
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class), intent).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void profileTabShowsTheUserCountersAndLinks() throws Exception {
        String uid = signInAndRegister("profile@example.com", "9400000002", "");
        post(new JSONObject().put("method_name", "checkin").put("email", "profile@example.com")
                .put("firebase_id", FirebaseAuth.getInstance().getCurrentUser().getUid()));
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, launch()).setup();
        Home home = controller.get();
        assertEquals("profile", text(home, R.id.textView_name_pro));
        assertEquals(uid.substring(uid.length() - 6), text(home, R.id.refercode_tv));
        waitFor(() -> "10".equals(text(home, R.id.tvLevel)));
        controller.pause().resume();
        post(new JSONObject().put("method_name", "user_rwd").put("user_id", "profile@example.com")
                .put("firebase_id", FirebaseAuth.getInstance().getCurrentUser().getUid()).put("user_points", "10"));
        home.findViewById(R.id.tvLevel).performClick();
        waitFor(() -> "20".equals(text(home, R.id.tvLevel)));
        // After the tap, coins show 20 but the video counter still shows 10; only the next pause
        // and resume brings it to 20, so that counter is read on resume.
        assertEquals("10", text(home, R.id.textView_video_pro));
        controller.pause().resume();
        assertEquals("20", text(home, R.id.textView_video_pro));

        assertEquals(Group.class.getName(), opened(home, R.id.linearLayout_follower_pro));
        assertEquals(ContactUs.class.getName(), opened(home, R.id.btn_how_it_work));
        assertEquals(Privacy.class.getName(), opened(home, R.id.privacy));
        assertEquals(PaytmHistory.class.getName(), opened(home, R.id.btn_transcation));
        assertEquals("https://www.instagram.com/sample_rewards", opened(home, R.id.insta));

        // checkActivities(true) makes startActivity throw when no activity matches the intent,
        // which is how the not-installed toast is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.btn_telegram).performClick();
        assertEquals("Telegram have not been installed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingDialogSendsHighRatingsAndAsksFeedbackForLowOnes() throws Exception {
        Home home = openHome("rating@example.com", "9400000003");
        home.findViewById(R.id.rate).performClick();
        Dialog low = ShadowDialog.getLatestDialog();
        RatingBar bar = low.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // The listener is called directly with fromUser true. A 2-star rating keeps the dialog
        // open and swaps the rate view for the feedback form.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 2, true);
        assertTrue(low.isShowing());
        assertEquals(View.VISIBLE, low.findViewById(R.id.linear_layout_feedback).getVisibility());
        assertEquals(View.GONE, low.findViewById(R.id.linear_layout_rate).getVisibility());
        low.findViewById(R.id.button_cancel).performClick();
        assertFalse(low.isShowing());

        home.findViewById(R.id.rate).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        RatingBar feedbackBar = feedback.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        feedbackBar.getOnRatingBarChangeListener().onRatingChanged(feedbackBar, 1, true);
        ((EditText) feedback.findViewById(R.id.edit_text_feed_back)).setText("Too many ads");
        feedback.findViewById(R.id.buttun_send_feedback).performClick();
        waitFor(() -> !ShadowLog.getLogsForTag("error_rate").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("error_rate").get(0).msg.contains("feedback: Too many ads"));
        // This consumes the activity the feedback send started, so the next getNextStartedActivity
        // reads the one the high rating starts.
        shadowOf(home).getNextStartedActivity();

        home.findViewById(R.id.rate).performClick();
        Dialog high = ShadowDialog.getLatestDialog();
        RatingBar highBar = high.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // Five stars close the dialog, open the market details page for this package and log a
        // second error_rate entry whose message holds "success":"1".
        highBar.getOnRatingBarChangeListener().onRatingChanged(highBar, 5, true);
        assertFalse(high.isShowing());
        assertEquals("market://details?id=com.ixlalia.skwebz", shadowOf(home).getNextStartedActivity().getDataString());
        waitFor(() -> ShadowLog.getLogsForTag("error_rate").size() == 2);
        assertTrue(ShadowLog.getLogsForTag("error_rate").get(1).msg.contains("\"success\":\"1\""));
    }
}
