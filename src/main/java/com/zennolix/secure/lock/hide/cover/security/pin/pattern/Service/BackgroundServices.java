/*
 * onCreate sets up the database, Paper and the screen receiver. Each onStartCommand shows the
 * foreground notification and, the first time only, starts a daemon Timer that runs AppCheckTask
 * with this service. The task shares state through the static counters and the foreground,
 * previous and appEntries fields, and it learns the front app from getForegroundAppPackage.
 * onDestroy cancels the timer and unregisters the receiver, so a later start builds both again.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service;

import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import app.lock.receiver.ScreenStateReceiver;
import database.DatabaseHelper;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.notification.NotificationChannelHelper;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.task.AppCheckTask;
import io.paperdb.Paper;
import model.IdHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The lock service. In the foreground it runs AppCheckTask every PERIOD ms, which opens the lock
 * screen over a locked app, and listens for screen on/off through ScreenStateReceiver.
 * The no-arg constructor does no work: the UI builds throw-away instances only for getClass().
 */
public class BackgroundServices extends Service {
    /**
     * A 300 ms period means about three checks a second.
     */
    public static final long PERIOD = 300;
    /** AppCheckTask's state: 0 check, 1 lock handled for foregroundPackage, 2 this app in front. */
    public static int serviceStartCount;
    public static int serviceStopCount;

    /**
     * Shared with AppCheckTask, which reads and updates it between runs.
     */
    public String foregroundPackage = "";
    public String previousPackage = "";
    /** Package -> time it was last let in or seen, for the brief-exit grace period. */
    public Map<String, IdHolder> appEntries = new HashMap<>();
    public Intent serviceIntent;
    public Context appContext;
    public DatabaseHelper appInfoStore;
    /**
     * Null until the first onStartCommand; the null check there keeps one timer per service
     * instance.
     */
    public Timer timer;
    public ScreenStateReceiver screenReceiver;
    /**
     * Carries the last answer across calls, so the method can return it when the last minute has
     * no resume event.
     */
    private String lastForeground = "";

    public BackgroundServices() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static, so the reset also clears state left by an earlier instance in the same process.
        serviceStartCount = 0;
        appContext = this;
        appInfoStore = new DatabaseHelper(this);
        // Paper must be ready before AppCheckTask or the receiver use it.
        Paper.init(this);
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered at runtime, because screen on/off broadcasts are only delivered to receivers
        // registered this way; onDestroy unregisters it.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every startForegroundService call must be answered with startForeground.
        goForeground();
        if (timer == null) {
            // A daemon timer thread, so it does not keep the process alive by itself.
            timer = new Timer(true);
            timer.schedule(new AppCheckTask(this), 0, PERIOD);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private void goForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Builds the notification channel, which Android O and later require before a
            // notification can use CHANNEL_ID.
            new NotificationChannelHelper(this);
            builder = new Notification.Builder(this, NotificationChannelHelper.CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Notification id 1; the same id is used on every start, so repeat calls update one
        // notification.
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("App lock is on").setOngoing(true).build());
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    /**
     * The package of the last activity resumed in the last minute; the previous answer when there
     * is none (never null, "" at first). Needs usage access.
     */
    public String getForegroundAppPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The end lies a little ahead so that an event stamped "now" is included.
        UsageEvents events = usm.queryEvents(now - 60000, now + 1000);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // ACTIVITY_RESUMED has the value of MOVE_TO_FOREGROUND, its name before API 29.
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                // Events come oldest first, so the last match is the most recent resume.
                lastForeground = event.getPackageName();
            }
        }
        return lastForeground;
    }

    /** Adds a launchable app to allapps, unlocked; skips packages that cannot be launched. */
    public void saveAppInfo(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        // Packages without a launcher entry are skipped.
        if (pm.getLaunchIntentForPackage(pkg) == null) {
            return;
        }
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            // The system flag picks the type text; the fourth column is written as null.
            appInfoStore.insertApp(info.loadLabel(pm).toString(), pkg, (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    ? "System application" : "Third-party application", null);
        } catch (PackageManager.NameNotFoundException e) {
            // uninstalled meanwhile: nothing to add
        }
    }
}
