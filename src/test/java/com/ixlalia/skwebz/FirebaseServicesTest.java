/*
 * Robolectric tests for the two Firebase service subclasses, calling their callbacks directly
 * rather than through Firebase delivery. A message with notification keys must yield a posted
 * notification with id 0 and a stored row, a data-only message neither, and a token refresh one
 * log line under its tag.
 */
package com.ixlalia.skwebz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.ixlalia.skwebz.Utils.MyFirebaseInstanceIdService;
import com.ixlalia.skwebz.Utils.MyFirebaseMessagingService;
import com.ixlalia.skwebz.Utils.NotificationDbHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    @Test
    public void pushMessageIsPostedAndStored() {
        Bundle data = new Bundle();
        // gcm.n.e "1" marks the bundle as a notification message, so the gcm.notification.* keys
        // below fill RemoteMessage's notification title, body and click action.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "Bonus");
        data.putString("gcm.notification.body", "Double coins today");
        data.putString("gcm.notification.click_action", "OPEN_HOME");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is the id the service is expected to post under; any other id leaves
        // getNotification(0) returning null.
        android.app.Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Bonus", shadowOf(posted).getContentTitle().toString());
        assertEquals("Double coins today", shadowOf(posted).getContentText().toString());
        Cursor messages = new NotificationDbHelper(RuntimeEnvironment.getApplication()).getAllMessages();
        assertTrue(messages.moveToFirst());
        // The body, not the title, is expected in the message column of the first stored row.
        assertEquals("Double coins today", messages.getString(messages.getColumnIndexOrThrow("message")));
    }

    @Test
    public void dataOnlyMessageIsNeitherPostedNorStored() {
        Bundle data = new Bundle();
        // Only a plain data key and no gcm.notification.* fields, so the message carries no
        // notification part and the service must skip both posting and storing.
        data.putString("user_id", "7");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertFalse(new NotificationDbHelper(RuntimeEnvironment.getApplication()).getAllMessages().moveToFirst());
    }

    @Test
    public void tokenRefreshIsLogged() {
        // Android starts Firebase's init provider from the manifest before any service.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ixlalia.skwebz.firebaseinitprovider");
        // The callback is called directly; a single entry under the MyRefreshedToken tag is the
        // only result checked.
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        assertEquals(1, ShadowLog.getLogsForTag("MyRefreshedToken").size());
    }
}
