package com.calratec.sdk.other;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.calratec.sdk.base.MJSDK;

/**
 * Shows a local notification that h_2 set an alarm for, with MJSDK's notifyIcon (large icon),
 * notifySmallIcon and notifyAudio (sound) where they are set; a tap opens the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public static final String EXTRA_ID = "mj_notify_id";
    public static final String EXTRA_TITLE = "mj_notify_title";
    public static final String EXTRA_CONTENT = "mj_notify_content";
    static final String CHANNEL = "mj_local";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A value of -1 means unset: no custom sound, no large icon, and the app's icon as the
        // small icon.
        Uri sound = MJSDK.notifyAudio != -1
                ? Uri.parse("android.resource://" + context.getPackageName() + "/" + MJSDK.notifyAudio) : null;
        // From Android 8, a channel is required. Its sound takes effect only when the channel is
        // first created.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
            if (sound != null) {
                channel.setSound(sound, null);
            }
            manager.createNotificationChannel(channel);
        }
        // Null when the package has no launcher activity; then a tap opens nothing.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL)
                : new Notification.Builder(context))
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                .setSmallIcon(MJSDK.notifySmallIcon != -1 ? MJSDK.notifySmallIcon : context.getApplicationInfo().icon)
                .setAutoCancel(true);
        if (MJSDK.notifyIcon != -1) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), MJSDK.notifyIcon));
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (open != null) {
            // Request code 0 with the same launch intent means every notification shares one
            // PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        // Notifications posted with the same id replace each other, and a missing id falls back to
        // 0.
        manager.notify(intent.getIntExtra(EXTRA_ID, 0), builder.build());
    }
}
