/*
 * Handles each incoming Firebase Cloud Messaging message. It reads user_id, date and M_view from
 * the data payload, if there is one. Only when the message also carries a notification part does
 * it show a system notification and save the notification body through NotificationDbHelper. The
 * database helper is created and closed once per message.
 */
package com.ixlalia.skwebz.Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixlalia.skwebz.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static int notificationCount = 0;
    NotificationDbHelper notificationDb;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // These "0" defaults survive only when the data payload is empty; if the payload exists
        // but lacks a key, Map.get leaves that variable null.
        String userId = "0";
        String date = "0";
        String M_view = "0";
        String clickAction;
        // A new helper for each message, closed at the end of this method.
        notificationDb = new NotificationDbHelper(getApplicationContext());
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            userId = remoteMessage.getData().get("user_id");
            date = remoteMessage.getData().get("date");
            M_view = remoteMessage.getData().get("M_view");
        }

        // a data-only message has no notification part to show or store
        if (remoteMessage.getNotification() != null) {
            clickAction = remoteMessage.getNotification().getClickAction();
            showNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), userId, date, "0", M_view, clickAction);
            Log.d("SSSSSSSS", remoteMessage.getNotification().getBody());
            notificationDb.insertMessage(remoteMessage.getNotification().getBody());
        }
        notificationDb.close();
    }

    /**
     * Builds a notification whose tap fires an Intent with clickAction as its action and user_id
     * as an extra. FLAG_ONE_SHOT makes the PendingIntent usable only once. A null clickAction
     * gives an Intent with no action.
     */
    private void showNotification(String message,String title, String userId, String date, String address, String M_view,String clickAction) {
        Intent intent = new Intent(clickAction);
        intent.putExtra("user_id", userId);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic).setContentTitle(title)
                .setContentText(message).setAutoCancel(true).setSound(defaultSound).setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 0 is used for every message, so each new notification replaces the one
        // already shown.
        manager.notify(0,builder.build());
    }
}
