/*
 * Robolectric tests of NavigationDrawerMain's screen: the tab labels and pages, tab styling, the
 * drawer and FAQ item, the exit dialog, the orientation toggle and the options menu. start is
 * shared with RemoveAdsTest and SettingsTabTest. It makes paused AsyncTasks run inline, marks the
 * terms accepted, sets the usage-access app-op, builds the activity through setup and drains the
 * main looper before returning. tabText and fragment look into the TabLayout view tree and the
 * support fragment manager. GraphicsMode NATIVE makes drawing real, so the first test can save a
 * screenshot.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.lock.dialog.AppListFragment;
import app.lock.dialog.LockSettingsFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen as CreatPass opens it after an unlock: tabs, pages, drawer, back, orientation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationDrawerMainTest {

    /** Opened as CreatPass opens it, with usage access granted or not; background tasks run at once. */
    static NavigationDrawerMain start(boolean usageAccess) {
        Application app = RuntimeEnvironment.getApplication();
        // Work handed to AsyncTask runs on the calling thread, so its results are in place once
        // setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The terms were accepted on an earlier start, so no first-run dialog covers the screen.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("istermf", true).commit();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(),
                usageAccess ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        NavigationDrawerMain a = Robolectric.buildActivity(NavigationDrawerMain.class,
                new Intent(app, NavigationDrawerMain.class)).setup().get();
        // Runs whatever create and resume posted to the main looper, so the tests see the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static TextView tabText(NavigationDrawerMain a, int position) {
        // The TabLayout's first child is the tab strip. In each tab view, the child at index 1 is
        // taken as the title TextView, so this depends on the tab layout's child order.
        return (TextView) ((ViewGroup) ((ViewGroup) a.tabLayout.getChildAt(0)).getChildAt(position)).getChildAt(1);
    }

    private static <T> T fragment(NavigationDrawerMain a, Class<T> type) {
        // Returns the first fragment of the type, or null. A test that dereferences the result
        // then fails with a NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void opensWithAppsAndSettingsTabsAndTheAppListPage() throws Exception {
        // Two installed apps give the Apps page rows to show.
        AppListTest.install("com.example.mail", "Mail");
        AppListTest.install("com.example.photos", "Photos");
        NavigationDrawerMain a = start(true);
        assertEquals("Apps", tabText(a, 0).getText().toString());
        assertEquals("Settings", tabText(a, 1).getText().toString());
        assertEquals(0, a.tabLayout.getSelectedTabPosition());
        // Page 0 is the Apps list; page 1 the settings, made but hidden.
        assertNotNull(fragment(a, LockSettingsFragment.class));
        // Each page is a direct child of viewPager. Switching pages changes their visibility
        // between VISIBLE and GONE.
        assertEquals(View.VISIBLE, a.viewPager.getChildAt(0).getVisibility());
        assertEquals(View.GONE, a.viewPager.getChildAt(1).getVisibility());
        assertNotNull(((ViewGroup) a.viewPager.getChildAt(0)).findViewById(R.id.rvAppList));

        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. compress returns true only when the PNG
        // is written to the stream.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/NavigationDrawerMain.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }

    @Test
    public void tappingSettingsTabShowsTheSettingsPageAndStylesTheTab() {
        NavigationDrawerMain a = start(true);
        ((View) tabText(a, 1).getParent()).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(View.GONE, a.viewPager.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, a.viewPager.getChildAt(1).getVisibility());
        // The settings page holds exactly one child view.
        assertEquals(1, ((ViewGroup) a.viewPager.getChildAt(1)).getChildCount());
        // The selected tab's title turns bold at 24sp.
        assertTrue(tabText(a, 1).getTypeface().isBold());
        // 24sp is turned into pixels with the screen's metrics, so the check holds at any density.
        // The tolerance is 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, a.getResources().getDisplayMetrics()),
                tabText(a, 1).getTextSize(), 0.01f);

        ((View) tabText(a, 0).getParent()).performClick();
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, a.viewPager.getChildAt(0).getVisibility());
        // The old tab's title is plain again.
        assertFalse(tabText(a, 1).getTypeface().isBold());
    }

    @Test
    public void drawerIconOpensAndClosesTheDrawerAndFaqOpensFaqs() {
        NavigationDrawerMain a = start(true);
        View nav = a.findViewById(R.id.nav_view);
        // The drawer icon toggles nav_view between VISIBLE and GONE.
        a.drawerIcon.performClick();
        assertEquals(View.VISIBLE, nav.getVisibility());
        a.drawerIcon.performClick();
        assertEquals(View.GONE, nav.getVisibility());

        a.drawerIcon.performClick();
        ViewGroup items = (ViewGroup) nav;
        // Every child of nav_view is cast to TextView, so any other kind of child would make this
        // cast fail.
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("FAQ".equals(((TextView) items.getChildAt(i)).getText().toString())) items.getChildAt(i).performClick();
        }
        assertEquals(FaqsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Picking FAQ opens FaqsActivity and also closes the drawer.
        assertEquals(View.GONE, nav.getVisibility());
    }

    @Test
    public void backAsksBeforeExitingAndOkFinishes() {
        NavigationDrawerMain a = start(true);
        // Back does not finish at once. It shows a dialog, where Cancel keeps the activity and OK
        // finishes it.
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        dialog.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void orientationIconFlipsStoredLayoutAndRebuildsTheAppsPage() {
        NavigationDrawerMain a = start(true);
        a.orientationButton.performClick();
        // From the default the first tap stores "grid", and the second tap stores "list" again.
        assertEquals("grid", a.prefs.getString("orientation", null));
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // Only two fragments remain after the rebuild, so the Apps page is replaced rather than
        // added alongside.
        assertEquals(2, fragments.size());
        // The new Apps fragment gets the layout through its "orientation" argument.
        assertEquals("grid", fragment(a, AppListFragment.class).getArguments().getString("orientation"));

        a.orientationButton.performClick();
        assertEquals("list", a.prefs.getString("orientation", null));
        assertEquals("list", fragment(a, AppListFragment.class).getArguments().getString("orientation"));
    }

    @Test
    public void optionsMenuInflates() {
        NavigationDrawerMain a = start(true);
        // The window asks for the options panel the way a menu key does.
        Menu menu = new PopupMenu(a, a.drawerIcon).getMenu();
        assertTrue(a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }
}
