package com.zennolix.secure.lock.hide.cover.security.pin.pattern.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

/**
 * Context wrapper that registers the app's notification channel.
 */
public class NotificationChannelHelper extends ContextWrapper {
    public static final String CHANNEL_ID = "com.zennolix.secure.lock.hide.cover.security.pin.pattern";

    /**
     * Member reference to the concrete android NotificationManager.
     */
    public NotificationManager notificationManager;

    /**
     * The constructor of the class.
     * Prepares the app's notification channel with a fixed id, name and
     * importance and registers it with the notification service.
     * @param base of type Context. Current context.
     */
    public NotificationChannelHelper(Context base) {
        super(base);

        // NotificationChannel needs API 26 or later. Registering an id that already exists keeps
        // the user's own settings for lights, vibration and importance, so the values below only
        // take effect when the channel is first created.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "ACME STUDIO", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setLightColor(Color.GREEN);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // On API 26 or later, notifications posted to this channel id are not shown until this
        // call has run.
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
