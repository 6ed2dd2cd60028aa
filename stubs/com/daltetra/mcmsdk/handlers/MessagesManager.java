// Stand-in for the tracking SDK's MessagesManager (another maker's SDK, not served): only
// createNotification, which MCMFirebaseMessagingService calls. It posts a plain Android
// notification built from the push message's data.
package com.daltetra.mcmsdk.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MessagesManager {

    static final String CHANNEL_ID = "mcm_notifications";
    private static final String CHANNEL_NAME = "Notificaciones";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context mContext;

    public MessagesManager(Context context) {
        mContext = context;
    }

    /**
     * Posts a notification with the title from "title" (the app's label when absent) and the text
     * from "message", or "body" when "message" is absent; tapping it opens the app's launch
     * activity. Nothing is posted for null or empty data.
     */
    public void createNotification(Map<String, String> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = data.get("title");
        if (title == null) {
            title = String.valueOf(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
        }
        String text = data.get("message");
        if (text == null) {
            text = data.get("body");
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true);
        int id = NEXT_ID.getAndIncrement();
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(mContext, id, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }
}
