/*
 * Robolectric tests for the Apps tab of NavigationDrawerMain and its search overlay, driving them
 * the way a user would. Each test first calls device() to install fake launchable apps, set usage
 * access and set terms acceptance, then start() to bring the activity up and drain the main
 * looper. The helpers shown(), rows() and row() read the result back from the laid-out
 * RecyclerViews, and tap() sends real touch events through the window. The tests then check the
 * database through lockInDb() and isProtected(), and check dialogs, started intents and shared
 * preferences. The h1000dp qualifier gives a screen tall enough that every row can be laid out,
 * which matters because the readers only see laid-out children.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import app.lock.dialog.AppListFragment;
import database.DatabaseHelper;
import io.paperdb.Paper;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

/**
 * The Apps tab (AppListFragment, page 0 of NavigationDrawerMain) and the search overlay: scanning the
 * installed launchable apps, the sections, locking and unlocking by tapping rows, usage access through
 * request 20, the first-run dialogs, the intruder dialog and pull to refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AppListTest {
    /**
     * Tests and activities share this Application, so preferences, Paper entries and the database
     * written here are what the activities under test read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the most recently started activity; each call to start() replaces it, and the search
     * test pauses and resumes through it.
     */
    private ActivityController<NavigationDrawerMain> controller;

    /** A launchable app, as the Apps list finds them. */
    static void install(String pkg, String label) {
        // Registers a package whose applicationInfo label is the given text, so the list shows
        // that label, for example "Alpha" for "com.example.alpha".
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(pi);
        // The icon is a ColorDrawable whose colour equals the label length, so "Alpha" gets colour
        // 5, and a test can check that a row shows its own app's icon.
        pm.setApplicationIcon(pkg, new ColorDrawable(label.length()));
        // A MAIN/LAUNCHER filter on a component of the package is what makes the app count as
        // launchable; without it the package would not be listed.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Settings, Play Store and the given apps installed; usage access as given; terms accepted or not. */
    private void device(boolean access, boolean termsAccepted, String... apps) {
        // Runs AsyncTask work inline on the calling thread, so the app scan has finished by the
        // time setup() returns and no background thread has to be awaited.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Settings and the Play Store are always installed; the tests expect them in the "Advanced
        // Protection" section ahead of any apps they add.
        install("com.android.settings", "Settings");
        install("com.android.vending", "Google Play Store");
        // Package names are "com.example." plus the lowercased label, so "Beta" becomes
        // "com.example.beta", the key that lockInDb() and isProtected() query.
        for (String name : apps) install("com.example." + name.toLowerCase(), name);
        setAccess(access);
        // commit() writes synchronously, so the "istermf" value is in place before the activity
        // reads it in onCreate.
        app.getSharedPreferences("prefs", 0).edit().putBoolean("istermf", termsAccepted).commit();
    }

    private void setAccess(boolean access) {
        // Sets the usage-stats app-op for this app's own uid and package; MODE_ALLOWED counts as
        // access granted, and MODE_IGNORED as access not granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(),
                access ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private NavigationDrawerMain start() {
        // setup() takes the activity through create, start, resume and visible, then idle(0) runs
        // whatever those callbacks posted to the main looper.
        controller = Robolectric.buildActivity(NavigationDrawerMain.class).setup();
        idle(0);
        return controller.get();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; 0 runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The sections as shown: "name[app,app] name[...]". */
    private static String shown(Activity a) {
        // Builds text such as "Locked Apps[Beta] All Applications[Alpha]" from each section view's
        // title and the labels in its inner list.
        StringBuilder sb = new StringBuilder();
        ViewGroup list = a.findViewById(R.id.rvAppList);
        // Only children the RecyclerView has laid out are visited, which is why the test class
        // asks for a tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View section = list.getChildAt(i);
            sb.append(i == 0 ? "" : " ").append(((TextView) section.findViewById(R.id.sectionname)).getText())
                    .append('[').append(rows(section.findViewById(R.id.sectionlist))).append(']');
        }
        return sb.toString();
    }

    /**
     * Joins the tvAppLabel text of each laid-out row with commas; an empty list gives "".
     */
    private static String rows(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.tvAppLabel)).getText());
        }
        return sb.toString();
    }

    /** The app row with this label, in the Apps tab or the search list. */
    private static View row(View v, String label) {
        // A row is a direct child of a RecyclerView that has no sectionname view (so it is not a
        // section) and whose label equals the given one.
        if (v.getParent() instanceof RecyclerView && v.findViewById(R.id.sectionname) == null
                && label.contentEquals(((TextView) v.findViewById(R.id.tvAppLabel)).getText())) return v;
        // Searches depth first through ViewGroups and returns the first match, or null when no row
        // has that label.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger's tap at the middle of the view, through the window's touch dispatch. */
    private static void tap(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Window coordinates of the view's centre, the same coordinate space the root view's touch
        // dispatch uses.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sending DOWN and then UP 50 ms later through the root view lets the normal hit testing
        // and the row's own touch handling run, instead of calling performClick on the view.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int lockIcon(View row) {
        // Gives the drawable resource the lock icon was created from, for comparison with
        // R.drawable.lock_on or lock_off.
        return shadowOf(((ImageView) row.findViewById(R.id.lockapp)).getDrawable()).getCreatedFromResId();
    }

    private int lockInDb(String pkg) {
        // Opens the database through the app's own DatabaseHelper, so the test reads the rows the
        // app wrote.
        try (Cursor c = new DatabaseHelper(app).getReadableDatabase()
                .rawQuery("select lock from allapps where mypackage=?", new String[] {pkg})) {
            // Returns -1 when the package has no row in allapps, which tells "never scanned" apart
            // from 0 (unlocked).
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    private boolean isProtected(String pkg) {
        // True when getProtectedAppsByPackage returns at least one entry for the package.
        return !new DatabaseHelper(app).getProtectedAppsByPackage(pkg).isEmpty();
    }

    private static View dialogView(int id) {
        // Looks only at the most recently shown dialog, so each call refers to whatever dialog the
        // last step opened.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void appsTabScansLaunchableAppsIntoSectionsAndHidesSpinner() {
        // "Beta" is installed before "Alpha", yet the expected text lists Alpha first, so the
        // section is sorted by label rather than kept in install order.
        device(true, true, "Beta", "Alpha");
        NavigationDrawerMain a = start();

        // With usage access and the terms already accepted, no dialog gets in the way and nothing
        // is locked, so there is no "Locked Apps" section.
        assertEquals("Advanced Protection[Settings,Google Play Store] All Applications[Alpha,Beta]", shown(a));
        View alpha = row(a.findViewById(R.id.rvAppList), "Alpha");
        assertEquals("Third-party application", ((TextView) alpha.findViewById(R.id.tvAppPackage)).getText().toString());
        assertEquals(R.drawable.lock_off, lockIcon(alpha));
        // The value 5 is "Alpha".length(), the colour that install() gave Alpha's icon.
        assertEquals(5, ((ColorDrawable) ((ImageView) alpha.findViewById(R.id.ivAppIcon)).getDrawable()).getColor());
        assertEquals(0, lockInDb("com.example.alpha"));
        // The ad path ran (online) and its spinner and message went away with the list.
        TextView message = a.findViewById(R.id.progressmessage);
        assertEquals("Loading your apps \nPlease wait...", message.getText().toString());
        assertEquals(View.GONE, message.getVisibility());
        ViewGroup main = a.findViewById(R.id.mainlay);
        // The last child of mainlay is the loading spinner; it must be hidden once the list is
        // shown.
        assertEquals(View.GONE, main.getChildAt(main.getChildCount() - 1).getVisibility());

        // Storing "grid" in the orientation preference and starting a fresh activity makes the
        // section lists use a GridLayoutManager.
        app.getSharedPreferences("prefs", 0).edit().putString("orientation", "grid").commit();
        NavigationDrawerMain grid = start();
        // Child 1 is the "All Applications" section, because child 0 is always "Advanced
        // Protection".
        RecyclerView section = ((ViewGroup) grid.findViewById(R.id.rvAppList)).getChildAt(1).findViewById(R.id.sectionlist);
        assertTrue(section.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("Alpha,Beta", rows(section));
    }

    @Test
    public void firstScanShowsTermsThenFloatingWindowDialogAskingOverlayWithCode11() {
        // Terms are not accepted, so the first scan opens the terms dialog before anything else.
        device(true, false, "Alpha");
        NavigationDrawerMain a = start();
        ShadowActivity sa = shadowOf(a);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull(terms.findViewById(R.id.gototext));
        // The gototext link opens an ACTION_VIEW intent, checked as a plain started activity.
        dialogView(R.id.gototext).performClick();
        assertEquals(Intent.ACTION_VIEW, sa.getNextStartedActivity().getAction());

        // Accepting the terms stores istermf as true, and 500 ms later the floating-window dialog
        // follows.
        dialogView(R.id.dialogButtonOK).performClick();
        assertTrue(app.getSharedPreferences("prefs", 0).getBoolean("istermf", false));
        idle(500);
        assertEquals("Floating Window Permission", ((TextView) dialogView(R.id.text)).getText().toString());
        // In this dialog the code view is hidden.
        assertEquals(View.GONE, dialogView(R.id.code).getVisibility());
        dialogView(R.id.dialogButtonOK).performClick();
        ShadowActivity.IntentForResult overlay = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.intent.getDataString());
        // Only the low 16 bits of the request code are compared, which still checks for request
        // 11.
        assertEquals(11, overlay.requestCode & 0xffff);
        // 300 ms after the settings screen is launched, a TutorialScreen is started over it.
        idle(300);
        assertEquals(TutorialScreen.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());

        // Back from the overlay screen with the permission: the fragment flashes the tick.
        ShadowSettings.setCanDrawOverlays(true);
        sa.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        View flash = a.findViewById(R.id.mainlay).findViewById(R.id.crosslay);
        assertEquals(View.VISIBLE, flash.getVisibility());
        assertEquals(R.drawable.tick, shadowOf(((ImageView) flash.findViewById(R.id.statusco)).getDrawable()).getCreatedFromResId());
        // By this point the terms dialog has been dismissed.
        assertFalse(terms.isShowing());
    }

    @Test
    public void tappingAppRowWithUsageAccessLocksThenUnlocks() {
        // Usage access is already allowed, so tapping a row locks the app at once without a
        // permission dialog.
        device(true, true, "Alpha", "Beta");
        NavigationDrawerMain a = start();
        View alpha = row(a.findViewById(R.id.rvAppList), "Alpha");

        // One tap writes lock = 1 for that package, adds a protected-apps entry, swaps the icon to
        // lock_on and animates it; other apps keep lock = 0.
        tap(alpha);
        assertEquals(1, lockInDb("com.example.alpha"));
        assertTrue(isProtected("com.example.alpha"));
        assertEquals(R.drawable.lock_on, lockIcon(alpha));
        assertNotNull(alpha.findViewById(R.id.lockapp).getAnimation());
        assertEquals(0, lockInDb("com.example.beta"));

        // Tapping the same row view again undoes all of this: lock goes back to 0 and the
        // protected entry is removed.
        tap(alpha);
        assertEquals(0, lockInDb("com.example.alpha"));
        assertFalse(isProtected("com.example.alpha"));
        assertEquals(R.drawable.lock_off, lockIcon(alpha));
    }

    @Test
    public void tappingAppRowWithoutUsageAccessAsksThenLocksItWithSettingsAndPlayStore() {
        // Without usage access, a tap only opens the "Access Permission" dialog and locks nothing
        // yet.
        device(false, true, "Alpha", "Beta");
        NavigationDrawerMain a = start();
        ShadowActivity sa = shadowOf(a);
        tap(row(a.findViewById(R.id.rvAppList), "Beta"));
        assertEquals(0, lockInDb("com.example.beta"));
        assertEquals("Access Permission", ((TextView) dialogView(R.id.text)).getText().toString());

        // Confirming stores the tapped label and package in Paper as tempname and temppkg, then
        // opens usage-access settings with request 20; those values are what get locked when the
        // result comes back.
        dialogView(R.id.dialogButtonOK).performClick();
        assertEquals("Beta", Paper.book().read("tempname", ""));
        assertEquals("com.example.beta", Paper.book().read("temppkg", ""));
        ShadowActivity.IntentForResult usage = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());
        assertEquals(20, usage.requestCode);
        // As with the overlay request, a TutorialScreen follows 300 ms later.
        idle(300);
        assertEquals(TutorialScreen.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());

        // Access is granted before the result arrives; handling request 20 then locks the pending
        // app, Settings and the Play Store, and rebuilds the sections.
        setAccess(true);
        sa.receiveResult(usage.intent, Activity.RESULT_OK, null);
        assertEquals(1, lockInDb("com.example.beta"));
        assertTrue(isProtected("com.example.beta"));
        assertEquals(1, lockInDb("com.android.settings"));
        assertTrue(isProtected("com.android.settings") && isProtected("com.android.vending"));
        // Beta moves into a new "Locked Apps" section and leaves "All Applications", while the
        // Advanced Protection rows now show lock_on.
        assertEquals("Advanced Protection[Settings,Google Play Store] Locked Apps[Beta] All Applications[Alpha]", shown(a));
        assertEquals(R.drawable.lock_on, lockIcon(row(a.findViewById(R.id.rvAppList), "Settings")));
        View flash = a.findViewById(R.id.mainlay).findViewById(R.id.crosslay);
        assertEquals(View.VISIBLE, flash.getVisibility());

        // With the fake-crash cover on, the lock screen over the app locked here names it.
        AppSettings settings = new SettingsStore(app).loadSettings();
        settings.pc = true;
        new SettingsStore(app).saveSettings(settings);
        CreatPass lock = Robolectric.buildActivity(CreatPass.class, new Intent().putExtra("pack", "com.example.beta")).setup().get();
        assertEquals("Unfortunately, Beta has stopped working.", ((TextView) lock.findViewById(R.id.pctitle)).getText().toString());
    }

    @Test
    public void newIntruderPhotoShowsDialogUntilCrossTurnsItOff() throws Exception {
        device(true, true, "Alpha");
        // A file in Pictures/Applock together with isNewIntruder = true is the state in which
        // starting the main activity shows the intruder dialog.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Applock");
        assertTrue(dir.mkdirs() && new File(dir, "1.jpg").createNewFile());
        AppSettings settings = new SettingsStore(app).loadSettings();
        settings.isNewIntruder = true;
        new SettingsStore(app).saveSettings(settings);

        NavigationDrawerMain a = start();
        assertNotNull(dialogView(R.id.showme));
        // OK opens IntruderDetails but leaves the flag set, so the next start shows the dialog
        // again.
        dialogView(R.id.dialogButtonOK).performClick();
        assertEquals(IntruderDetails.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        start();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // Only the cross clears isNewIntruder and closes the dialog.
        second.findViewById(R.id.crossdialog).performClick();
        assertFalse(second.isShowing() || new SettingsStore(app).loadSettings().isNewIntruder);

        // A third start opens no new dialog, so the latest dialog is still the one closed above.
        start();
        assertEquals(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchListsFiltersAndLocksThenCloseRebuildsPager() {
        device(true, true, "Alpha", "Beta", "Gamma");
        NavigationDrawerMain a = start();
        // A second resume must not add a second tap handler (one tap would lock and unlock).
        controller.pause().resume();
        a.findViewById(R.id.search).performClick();
        idle(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchlayout).getVisibility());
        RecyclerView list = a.findViewById(R.id.searchlist);
        assertEquals("Alpha,Beta,Gamma", rows(list));

        ((TextView) a.findViewById(R.id.searchedit)).setText("gam");
        idle(0);
        assertEquals("Gamma", rows(list));
        // Tapping a search row locks the app the same way a tap in the Apps tab does.
        tap(row(list, "Gamma"));
        assertEquals(1, lockInDb("com.example.gamma"));
        assertTrue(isProtected("com.example.gamma"));
        assertEquals(R.drawable.lock_on, lockIcon(row(list, "Gamma")));

        ViewPager2 pager = a.findViewById(R.id.view_pager);
        // The pager's adapter is kept so the test can see that closing the search installs a new
        // adapter, which rebuilds the Apps tab with Gamma locked.
        Object pages = pager.getAdapter();
        a.findViewById(R.id.backarrow).performClick();
        idle(0);
        assertEquals(View.GONE, a.findViewById(R.id.searchlayout).getVisibility());
        assertTrue(pages != pager.getAdapter());
        assertEquals("Advanced Protection[Settings,Google Play Store] Locked Apps[Gamma] All Applications[Alpha,Beta]", shown(a));
    }

    @Test
    public void searchTapWithoutAccessAsksWithCode20AndLocksTheFilteredApp() {
        device(false, true, "Alpha", "Beta");
        NavigationDrawerMain a = start();
        a.findViewById(R.id.search).performClick();
        idle(0);
        ((TextView) a.findViewById(R.id.searchedit)).setText("be");
        RecyclerView list = a.findViewById(R.id.searchlist);
        tap(row(list, "Beta"));
        dialogView(R.id.dialogButtonOK).performClick();
        ShadowActivity.IntentForResult usage = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());
        assertEquals(20, usage.requestCode);

        setAccess(true);
        // After request 20 comes back with access granted, only Beta is locked and Alpha stays at
        // 0, the Play Store is protected too, and the success status is shown over the search
        // list.
        shadowOf(a).receiveResult(usage.intent, Activity.RESULT_OK, null);
        assertEquals(1, lockInDb("com.example.beta"));
        assertEquals(0, lockInDb("com.example.alpha"));
        assertTrue(isProtected("com.android.vending"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.successstatus).getVisibility());
        assertEquals(R.drawable.lock_on, lockIcon(row(list, "Beta")));

        // The back key closes the search overlay, and the rebuilt Apps tab reflects the new lock.
        a.onBackPressed();
        idle(0);
        assertEquals(View.GONE, a.findViewById(R.id.searchlayout).getVisibility());
        assertEquals("Advanced Protection[Settings,Google Play Store] Locked Apps[Beta] All Applications[Alpha]", shown(a));
    }

    @Test
    public void pullToRefreshStopsItsSpinner() {
        device(true, true, "Alpha");
        NavigationDrawerMain a = start();
        SwipeRefreshLayout refresh = a.findViewById(R.id.pullToRefresh);
        // The drag starts 50 px right of and 20 px below the layout's top-left corner, in window
        // coordinates.
        int[] xy = new int[2];
        refresh.getLocationInWindow(xy);
        float x = xy[0] + 50, y = xy[1] + 20;
        long t = SystemClock.uptimeMillis();
        View root = refresh.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves carry the finger 300 px down before release, far enough to start a
        // pull-to-refresh.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 150, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 300, 0));
        // With the inline executor the refresh work has already run, and it must have turned the
        // spinner off.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void sectionsFollowTheStoredLockStateAndAreBuiltOnce() {
        device(true, true, "Alpha", "Beta");
        // Alpha is locked in one activity, and a fresh activity must rebuild the sections from the
        // stored lock state.
        tap(row(start().findViewById(R.id.rvAppList), "Alpha"));
        NavigationDrawerMain a = start();
        assertEquals("Advanced Protection[Settings,Google Play Store] Locked Apps[Alpha] All Applications[Beta]", shown(a));
        // Showing the list again (an ad failure, then the rest of the batch) keeps one set of sections.
        AppListFragment page = (AppListFragment) a.getSupportFragmentManager().getFragments().get(0);
        AppListFragment.retryAds(page);
        page.insertAds();
        assertEquals("Advanced Protection[Settings,Google Play Store] Locked Apps[Alpha] All Applications[Beta]", shown(a));

        // With every app locked the tab rescans; protected apps stay locked, not added again unlocked.
        idle(0);
        // Locking Beta leaves no unlocked app; the tab rescans, and both apps must stay at lock =
        // 1 instead of being added back unlocked.
        tap(row(a.findViewById(R.id.rvAppList), "Beta"));
        assertTrue(shown(start()).endsWith("Locked Apps[Alpha,Beta] All Applications[]"));
        assertEquals(1, lockInDb("com.example.beta"));
    }

    @Test
    public void searchFilterMatchesNamesIgnoringCaseAndClearRestoresAll() {
        device(true, true, "Alpha", "Beta", "Gamma");
        NavigationDrawerMain a = start();
        a.findViewById(R.id.search).performClick();
        TextView edit = a.findViewById(R.id.searchedit);
        // Text typed before the apps have loaded must not break the search list, which is read
        // only after idle(0).
        edit.setText("A"); // typed before the apps have loaded
        idle(0);
        RecyclerView list = a.findViewById(R.id.searchlist);
        View clear = a.findViewById(R.id.searchlayout).findViewById(R.id.crosslay);
        // Setting the same text again filters the loaded list; "A" matches all three because the
        // match ignores case and Alpha, Beta and Gamma each contain an "a".
        edit.setText("A");
        assertEquals("Alpha,Beta,Gamma", rows(list));
        edit.setText("ALP");
        assertEquals("Alpha", rows(list));
        // The clear button is shown while there is text; clicking it empties the field, hides
        // itself and restores the full list.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals("Alpha,Beta,Gamma", rows(list));
    }
}
