/*
 * Robolectric tests for the launcher-icon features, checked through component enabled states that
 * the tests read back from the package manager. HideIconDetail disables the launcher entries at
 * once but stores hideIcon, writes the Paper flag and restarts a running BackgroundServices only
 * after a 3-second delay. SetIconActivity enables exactly one of five entries and stores its
 * number. FakeCrashtutorial turns the pc setting on through a practice screen, DetailFakeTutorial,
 * that returns result 19. The helpers wrap the repeated steps of starting a screen, clicking and
 * letting 3 s pass.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;
import io.paperdb.Paper;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Hiding the icon, choosing the launcher icon, the fake-crash cover. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {
    /**
     * Component names under the app package; ENTRIES[i] pairs with IMAGES[i], so picking image i
     * should enable only entry i and store iconNo as i + 1.
     */
    private static final String[] ENTRIES = {"CreatPassA", "CreatPassAl", "CreatPassAli", "CreatPassAlia", "CreatPass"};
    /**
     * R.id.zero is last, matching the entry "CreatPass" at index 4, which is stored as "5".
     */
    private static final int[] IMAGES = {R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.zero};
    private Application app;
    private PackageManager pm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        Paper.init(app);
    }

    private int state(String entry) {
        // Enabled state of the component named package + "." + entry; it may be the default state
        // if the app never set it.
        return pm.getComponentEnabledSetting(new ComponentName(app, app.getPackageName() + "." + entry));
    }

    private AppSettings stored() {
        return new SettingsStore(app).loadSettings();
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void wait3s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Launcher entries of this app the home screen would show. */
    private int launcherIcons() {
        // Counts this package's activities that answer MAIN/LAUNCHER; 0 means the home screen
        // shows no icon.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return pm.queryIntentActivities(main, 0).size();
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats app-op for the app's own uid; the tests use it to decide whether a
        // hide also touches the running service.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private HideIconDetail tapHide() {
        HideIconDetail detail = Robolectric.buildActivity(HideIconDetail.class).setup().get();
        // Clicking the toggle on a freshly set-up screen acts on whatever hide state is currently
        // stored.
        detail.findViewById(R.id.hidimage).performClick();
        return detail;
    }

    private void chooseIcon(int index) {
        SetIconActivity screen = Robolectric.buildActivity(SetIconActivity.class).setup().get();
        // Click image index, then Apply, then let 3 s pass so the delayed save and toast have run.
        screen.findViewById(IMAGES[index]).performClick();
        screen.findViewById(R.id.applybtn).performClick();
        wait3s();
    }

    @Test
    public void hideIconThenShowAgain() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Reports BackgroundServices as running, so a hide must stop and restart it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundServices.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        HideIconDetail detail = tapHide();
        // Right after the tap, the loading bar shows, Creat2passhare is enabled and CreatPass is
        // disabled, while hideIcon is not stored until the 3-second wait has passed.
        assertEquals(View.VISIBLE, detail.loadingBar.getVisibility());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("Creat2passhare"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("CreatPass"));
        assertEquals(0, launcherIcons());
        // The hidden app still opens from its system app-info page, at the lock screen.
        assertEquals(Creat2pass.class.getName(),
                pm.resolveActivity(pm.getLaunchIntentForPackage(app.getPackageName()), 0).activityInfo.targetActivity);
        assertFalse(stored().hideIcon);
        wait3s();
        assertEquals(View.GONE, detail.loadingBar.getVisibility());
        assertEquals(R.drawable.toggle_on, image(detail, R.id.hidimage));
        assertTrue(stored().hideIcon);
        assertTrue(Paper.book().read("hideicon", false));
        // The running lock service is restarted.
        assertEquals(BackgroundServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(BackgroundServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Icon hidden successfully", ShadowToast.getTextOfLatestToast());

        // A new screen shows the stored on state; tapping it enables CreatPass again at once and
        // saves the off state after 3 s.
        detail = Robolectric.buildActivity(HideIconDetail.class).setup().get();
        assertEquals(R.drawable.toggle_on, image(detail, R.id.hidimage));
        detail.findViewById(R.id.hidimage).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("CreatPass"));
        wait3s();
        assertEquals(R.drawable.toggle_off, image(detail, R.id.hidimage));
        assertFalse(stored().hideIcon);
        assertFalse(Paper.book().read("hideicon", true));
        assertEquals("Icon Successfully Displayed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hidingAChosenIconWithoutUsageAccess() {
        // MODE_DEFAULT counts as no usage access here: the hide still disables every entry, but no
        // service is started.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        // Choosing icon 3 first checks that hiding also disables a chosen entry, CreatPassAlia,
        // not only CreatPass.
        chooseIcon(3);
        tapHide();
        wait3s();
        for (String entry : ENTRIES) {
            assertEquals(entry, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(entry));
        }
        assertEquals(0, launcherIcons());
        assertEquals("Icon hidden successfully", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void chooseEachLauncherIcon() {
        // Each choice leaves exactly one enabled entry and one launcher icon; for example, choice
        // 2 enables CreatPassAli and stores "3".
        for (int i = 0; i < 5; i++) {
            chooseIcon(i);
            for (int j = 0; j < 5; j++) {
                assertEquals(ENTRIES[j], i == j ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ENTRIES[j]));
            }
            assertEquals(1, launcherIcons());
            assertEquals(String.valueOf(i + 1), stored().iconNo);
            assertEquals("Icon Change Successfully", ShadowToast.getTextOfLatestToast());
        }
        // Changing the icon also sets iconChange in both SettingsStore and Paper.
        assertTrue(stored().iconChange);
        assertTrue(Paper.book().read("iconchange", false));
        // The chosen icon shows dimmed when the screen opens again.
        SetIconActivity screen = Robolectric.buildActivity(SetIconActivity.class).setup().get();
        // After the loop the last choice was index 4, so R.id.zero shows dimmed at alpha 0.5 while
        // the others stay at 1.
        assertEquals(0.5f, screen.findViewById(R.id.zero).getAlpha(), 0f);
        assertEquals(1f, screen.findViewById(R.id.first).getAlpha(), 0f);

        // Apply without a tap keeps the icon the screen shows as chosen.
        chooseIcon(2);
        // Apply without a tap on an image re-applies the stored choice, so iconNo stays "3" and
        // the third entry stays enabled.
        Robolectric.buildActivity(SetIconActivity.class).setup().get().findViewById(R.id.applybtn).performClick();
        wait3s();
        assertEquals("3", stored().iconNo);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ENTRIES[2]));
    }

    @Test
    public void fakeCrashOnThroughPracticeScreenAndOff() {
        FakeCrashtutorial tutorial = Robolectric.buildActivity(FakeCrashtutorial.class).setup().get();
        // The toggle starts off; tapping it opens the practice screen for request 19 instead of
        // turning pc on directly.
        assertEquals(R.drawable.toggle_off, image(tutorial, R.id.pcimage));
        tutorial.findViewById(R.id.pcimage).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(tutorial).getNextStartedActivityForResult();
        assertEquals(19, asked.requestCode);
        assertEquals(DetailFakeTutorial.class.getName(), asked.intent.getComponent().getClassName());

        DetailFakeTutorial practice = Robolectric.buildActivity(DetailFakeTutorial.class, asked.intent).setup().get();
        // A long press on the crash report does nothing until cardtouch has been clicked; after
        // that it finishes with result code 19, stores pc = true and leaves hideIcon false.
        practice.findViewById(R.id.crashreport).performLongClick();
        assertFalse(practice.isFinishing());
        practice.findViewById(R.id.cardtouch).performClick();
        practice.findViewById(R.id.crashreport).performLongClick();
        assertTrue(practice.isFinishing());
        assertEquals(19, shadowOf(practice).getResultCode());
        assertTrue(stored().pc);
        assertFalse(stored().hideIcon);

        // Delivering result 19 back to the tutorial turns its toggle on, and a further tap turns
        // pc off without the practice step.
        shadowOf(tutorial).receiveResult(asked.intent, 19, shadowOf(practice).getResultIntent());
        assertEquals(R.drawable.toggle_on, image(tutorial, R.id.pcimage));
        tutorial.findViewById(R.id.pcimage).performClick();
        assertEquals(R.drawable.toggle_off, image(tutorial, R.id.pcimage));
        assertFalse(stored().pc);
    }
}
