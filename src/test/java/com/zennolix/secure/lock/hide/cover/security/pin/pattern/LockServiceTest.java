/*
 * Robolectric tests of BackgroundServices and its AppCheckTask that check which lock screen, if
 * any, starts when a package comes to the front. The helpers build each scene: install registers a
 * launcher activity, lock adds an app to the database as locked and protected, front appends an
 * ACTIVITY_RESUMED usage event, and tick does one front plus one task run, then reads the next
 * started activity. setUp gives every test a new database helper, an initialised Paper store and a
 * clock five seconds in the past. tearDown destroys whatever service is still held in controller.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;
import database.DatabaseHelper;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.notification.NotificationChannelHelper;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.task.AppCheckTask;
import io.paperdb.Paper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The lock service puts the lock screen over a locked app in front. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private static final String CHAT = "com.chat";
    private Application app;
    private DatabaseHelper db;
    private ServiceController<BackgroundServices> controller;
    /**
     * Time of the next usage event. It starts 5000 ms before now and each front call adds 10
     * first, so events rise strictly and stay in the recent past: the first is at now - 4990.
     */
    private long clock;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(app);
        Paper.init(app);
        clock = System.currentTimeMillis() - 5000;
    }

    @After
    public void tearDown() {
        // Tests that destroy the service themselves set controller to null, so it is never
        // destroyed twice.
        if (controller != null) controller.destroy();
    }

    private BackgroundServices service() {
        // Only onCreate runs here, not onStartCommand. The controller is kept so tearDown can
        // destroy the service.
        controller = Robolectric.buildService(BackgroundServices.class).create();
        return controller.get();
    }

    private void usageAccess(int mode) {
        // Usage access is granted or denied by setting the GET_USAGE_STATS app-op for this app's
        // own uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Installs a launchable app. */
    private void install(String pkg) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        // The MAIN/LAUNCHER filter added below is what makes the package count as launchable, not
        // just installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
    }

    /** Installs and locks an app as the Apps tab does. */
    private void lock(String pkg) {
        install(pkg);
        // Same three database steps as the Apps tab: add the row, mark it locked, then record it
        // as protected with password "pass".
        db.insertApp("Chat", pkg, "Third-party application", null);
        db.lockByPackage(pkg);
        db.insertProtectedApp("Chat", pkg, "pass");
    }

    /** pkg comes to the front. */
    private void front(String pkg) {
        ShadowUsageStatsManager usm = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // The clock is advanced before use, so two front calls in a row never share a timestamp.
        usm.addEvent(pkg, clock += 10, UsageEvents.Event.ACTIVITY_RESUMED);
    }

    /** The class started over the front app by one tick, or null. */
    private String tick(AppCheckTask task, String pkg) {
        front(pkg);
        task.run();
        // Started activities are queued on the application, not on the service, so they are read
        // from the app's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) return null;
        // Any lock screen must name the app it covers in its "pack" extra.
        assertEquals(pkg, started.getStringExtra("pack"));
        return started.getComponent().getClassName();
    }

    @Test
    public void mainScreenWithUsageAccessStartsServiceInForeground() throws Exception {
        // With the mode left at default, opening the main screen must not start the service.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        Robolectric.buildActivity(NavigationDrawerMain.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Robolectric.buildActivity(NavigationDrawerMain.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundServices.class.getName(), started.getComponent().getClassName());
        // onStartCommand has to put the service in the foreground, with its notification on the
        // helper's channel.
        controller = Robolectric.buildService(BackgroundServices.class, started).create().startCommand(0, 1);
        Notification n = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(NotificationChannelHelper.CHANNEL_ID, n.getChannelId());
        // The service's own timer runs the check: a locked app in front gets the lock screen.
        lock(CHAT);
        front(CHAT);
        Intent lockScreen = null;
        // The service's own timer runs off the main looper, so the test polls: up to 50 tries, 100
        // ms apart, about 5 seconds in all.
        for (int i = 0; i < 50 && lockScreen == null; i++) {
            Thread.sleep(100);
            lockScreen = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(CreatPass.class.getName(), lockScreen.getComponent().getClassName());
        // Started again, then stopped: no timer is left checking.
        controller.startCommand(0, 2).destroy();
        controller = null;
        Thread.sleep(100);
        // The counter is cleared after the service stops, as the other tests do before a fresh
        // check. The one-second wait then gives any surviving timer time to start a lock screen,
        // which must not happen.
        BackgroundServices.serviceStartCount = 0;
        Thread.sleep(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockedAppGetsLockScreenAndPinOpensIt() {
        lock(CHAT);
        install("com.notes");
        AppCheckTask task = new AppCheckTask(service());
        // An app that is not locked gets nothing. The locked one gets CreatPass, and leaving it
        // for another app starts nothing.
        assertNull(tick(task, "com.notes"));
        assertEquals(CreatPass.class.getName(), tick(task, CHAT));
        assertNull(tick(task, "com.notes"));
        // With "iconchange" set, the same locked app gets Creat2pass instead of CreatPass.
        Paper.book().write("iconchange", true);
        front(CHAT);
        task.run();
        Intent lockScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(Creat2pass.class.getName(), lockScreen.getComponent().getClassName());
        // The user enters the right PIN on that lock screen.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("ispattern", false).putString("pass", "123456").commit();
        Creat2pass screen = Robolectric.buildActivity(Creat2pass.class, lockScreen).setup().get();
        // The six digits of the stored PIN are tapped in order. The last one completes the entry
        // and opens the covered app.
        for (int id : new int[] {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six}) {
            screen.findViewById(id).performClick();
        }
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The activity started after unlocking belongs to the package passed in "pack".
        assertEquals(CHAT, opened.getComponent().getPackageName());
    }

    @Test
    public void statesAndGracePeriod() {
        lock(CHAT);
        AppCheckTask task = new AppCheckTask(service());
        assertEquals(CreatPass.class.getName(), tick(task, CHAT));
        // While the app stays in front, and while this app (its lock screen) is, no second lock.
        assertNull(tick(task, CHAT));
        assertNull(tick(task, app.getPackageName()));
        // After the lock and the tick on this app's own package, the test expects the counter at
        // 2.
        assertEquals(2, BackgroundServices.serviceStartCount);
        assertNull(tick(task, CHAT));
        // Leaving and coming back within the brief-exit grace: not locked again.
        Paper.book().write("briefvalue", "60000");
        assertNull(tick(task, "com.home"));
        // Moving to another app resets the counter to 0.
        assertEquals(0, BackgroundServices.serviceStartCount);
        assertNull(tick(task, CHAT));
        // Hiding the icon does not change the grace result. It only decides which lock screen is
        // used once the app locks again.
        Paper.book().write("hideicon", true);
        assertNull(tick(task, "com.home"));
        assertNull(tick(task, CHAT));
        // Past the grace (none set): locked again, with Creat2pass while the icon is hidden.
        Paper.book().write("briefvalue", "0");
        // With "0" as the grace, leaving and coming back relocks at once. Creat2pass is chosen
        // because "hideicon" is still true.
        assertNull(tick(task, "com.home"));
        assertEquals(Creat2pass.class.getName(), tick(task, CHAT));
    }

    @Test
    public void screenOnWithRelockShowsLockScreen() {
        lock(CHAT);
        service();
        long now = System.currentTimeMillis();
        // A daily usage-stats entry shows CHAT as last used just now. This gives the screen-on
        // path a recent app without any resume events.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(CHAT).setFirstTimeStamp(now - 5000).setLastTimeStamp(now)
                        .setLastTimeUsed(now).build());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper delivers the broadcasts to the receiver the service registered.
        shadowOf(Looper.getMainLooper()).idle();
        // Without "relock", screen on alone starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        Paper.book().write("relock", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lockScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(CreatPass.class.getName(), lockScreen.getComponent().getClassName());
        assertEquals(CHAT, lockScreen.getStringExtra("pack"));
        // One screen-off/on cycle yields exactly one lock screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A stopped service no longer listens.
        controller.destroy();
        controller = null;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, the same broadcast starts nothing, so the service's receiver no longer
        // gets it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newAppInFrontIsAddedToAllApps() {
        // com.home is registered as the HOME resolver, so the task can tell the launcher apart
        // from other apps.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.home";
        home.activityInfo.name = "com.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        install("com.home");
        install("com.mail");
        AppCheckTask task = new AppCheckTask(service());
        // Order of the front apps: launcher, this app, a package that was never installed, then
        // com.mail twice. The counter is cleared before each tick so every one is checked fresh.
        for (String pkg : new String[] {"com.home", app.getPackageName(), "com.gone", "com.mail", "com.mail"}) {
            BackgroundServices.serviceStartCount = 0;
            tick(task, pkg);
        }
        Cursor c = db.getReadableDatabase().rawQuery("select mypackage, lock from allapps", null);
        // Only com.mail is added, and only once despite two ticks: the launcher, this app and the
        // uninstalled package are skipped. Its lock column is 0, so it is added unlocked.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("com.mail", c.getString(0));
        assertEquals(0, c.getInt(1));
        c.close();
    }
}
