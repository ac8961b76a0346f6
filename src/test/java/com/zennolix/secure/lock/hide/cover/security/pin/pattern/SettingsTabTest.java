/*
 * Tests of the Settings tab, page 1 of NavigationDrawerMain, driven by taps. open saves an
 * AppSettings through SettingsStore, stores "ispattern", builds the activity, taps the second tab,
 * then clears the queues of started activities and services. After that, each test sees only what
 * its own taps cause. v finds views on page 1 only. tap clicks and drains the main looper, res
 * reads the resource id an ImageView's drawable came from, and stored reloads the saved settings.
 * Some choices are written twice: to Paper keys at the tap, and to AppSettings either at the tap
 * or when the tab pauses. The tests check both.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import com.google.android.material.tabs.TabLayout;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.broad.MyAdmin;
import io.paperdb.Paper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab (LockSettingsFragment, page 1 of NavigationDrawerMain), driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can pause the activity and check what the tab saves on pause.
     */
    private ActivityController<NavigationDrawerMain> ctl;
    private NavigationDrawerMain host;

    @Test
    public void showsStoredSettingsAndRefusesIconChangeWhileHidden() {
        AppSettings s = new AppSettings();
        // The chained assignment sets all seven flags true in one statement.
        s.isNewIntruder = s.isFingerLock = s.isProtected = s.hideIcon = s.powerSaving = s.relock = s.pc = true;
        // 30000 ms is shown as "30 seconds".
        s.briefExit = 30000;
        open(s, false);
        assertEquals(R.drawable.notice_orange, res(v(R.id.intruderimage)));
        for (int id : TOGGLES) assertEquals(R.drawable.toggle_on, res(v(id)));
        assertEquals("30 seconds", text(R.id.howmanyseconds));
        assertEquals("Unlock mode : Password Lock", text(R.id.unlockmode));
        // While the icon is hidden, the change-icon row is dimmed to 0.4 alpha. Tapping it gives a
        // toast and opens no screen.
        assertEquals(0.4f, v(R.id.changeicon).getAlpha(), 0.001);
        tap(R.id.changeicon);
        assertEquals("Please disable Invisible Mode first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Default settings with a pattern show every toggle off, "0 second" and the pattern label.
        open(new AppSettings(), true);
        assertEquals(R.drawable.keyboard_arrow_right, res(v(R.id.intruderimage)));
        for (int id : TOGGLES) assertEquals(R.drawable.toggle_off, res(v(id)));
        assertEquals("0 second", text(R.id.howmanyseconds));
        assertEquals("Unlock mode : Pattern Lock", text(R.id.unlockmode));
        assertTrue(v(R.id.changeicon).isEnabled());
    }

    @Test
    public void briefExitChoiceIsShownStoredAndRestartsTheService() {
        open(new AppSettings(), true);
        tap(R.id.briefexitlayout);
        Dialog d = ShadowDialog.getLatestDialog();
        RadioGroup group = d.findViewById(R.id.radioGroup1);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) labels.add(((RadioButton) group.getChildAt(i)).getText().toString());
        // The six choices, in dialog order.
        assertEquals(List.of("0 second", "15 seconds", "30 seconds", "1 minute", "3 minutes", "5 minutes"), labels);
        // Picking "15 seconds" closes the dialog. It stores the string "15000" in Paper and 15000
        // in AppSettings, turns the toggle on and starts BackgroundServices.
        group.getChildAt(1).performClick();
        assertFalse(d.isShowing());
        assertEquals("15 seconds", text(R.id.howmanyseconds));
        assertEquals("15000", Paper.book().read("briefvalue", ""));
        assertEquals(15000, stored().briefExit);
        assertEquals(R.drawable.toggle_on, res(v(R.id.briefexistimage)));
        assertEquals(BackgroundServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Each label becomes its delay (seconds x1000, minutes x59000); the tab opened anew shows the same label. */
    @Test
    public void intervalLabelsRoundTripAndARunningServiceIsStoppedFirst() {
        open(new AppSettings(), true);
        // Worked values: seconds times 1000, so 15 -> 15000. Minutes times 59000, so 1 -> 59000, 3
        // -> 177000 and 5 -> 295000. Reopening the tab must turn each stored value back into its
        // label.
        long[] ms = {0, 15000, 30000, 59000, 177000, 295000};
        for (int i = 0; i < ms.length; i++) {
            RadioButton rb = choose(i);
            assertEquals(ms[i], stored().briefExit);
            // Only index 0, a delay of 0 ms, leaves the toggle off.
            assertEquals(i == 0 ? R.drawable.toggle_off : R.drawable.toggle_on, res(v(R.id.briefexistimage)));
            open(stored(), true);
            assertEquals(rb.getText().toString(), text(R.id.howmanyseconds));
        }
        // A running BackgroundServices is reported through ActivityManager, so the choice is
        // expected to stop it before starting it again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundServices.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        shadowOf(app).clearStartedServices();
        choose(2);
        assertEquals(BackgroundServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The restart carries an int extra "value" that the test expects to be 10.
        assertEquals(10, shadowOf(app).getNextStartedService().getIntExtra("value", 0));
    }

    @Test
    public void fingerprintNeedsAnEnrolledFingerAndOffClearsBothFlags() {
        // Hardware is present and the permission granted, but no finger is enrolled yet.
        fingerprint().setIsHardwareDetected(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        AppSettings s = new AppSettings();
        s.isFingerLock = s.isHideKeyboard = true;
        open(s, true);
        // Turning fingerprint off clears isHideKeyboard together with isFingerLock.
        tap(R.id.fingerimage);
        assertFalse(stored().isFingerLock || stored().isHideKeyboard);
        assertEquals(R.drawable.toggle_off, res(v(R.id.fingerimage)));

        // Turning it on with no enrolled finger shows a "Notice!" dialog. OK closes it and leaves
        // the lock off.
        tap(R.id.fingerimage);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Notice!", ((TextView) notice.findViewById(R.id.text)).getText().toString());
        notice.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(notice.isShowing());
        assertFalse(stored().isFingerLock);

        fingerprint().setHasEnrolledFingerprints(true);
        tap(R.id.fingerimage);
        assertTrue(stored().isFingerLock);
        assertEquals(R.drawable.toggle_on, res(v(R.id.fingerimage)));
        // With fingerprint on, the unlock text gets a drawable at index 2, the right-hand slot of
        // getCompoundDrawables.
        assertNotNull(((TextView) v(R.id.unlocktextview)).getCompoundDrawables()[2]);
    }

    @Test
    public void fingerprintRefusedWithoutHardwareOrPermission() {
        fingerprint().setHasEnrolledFingerprints(true);
        open(new AppSettings(), true);
        // With no hardware, the row is dimmed to 0.4 even though a finger is enrolled.
        assertEquals(0.4f, v(R.id.fingerlayout).getAlpha(), 0.001);
        tap(R.id.fingerimage);
        fingerprint().setIsHardwareDetected(true);
        // Hardware is now present but the permission was never granted, so the tap is refused with
        // a toast.
        tap(R.id.fingerimage);
        assertEquals("not registeren!", ShadowToast.getTextOfLatestToast());
        assertFalse(stored().isFingerLock);
        assertEquals(R.drawable.toggle_off, res(v(R.id.fingerimage)));
    }

    @Test
    public void advancedProtectionAsksForDeviceAdminAndRemovesIt() throws Exception {
        open(new AppSettings(), true);
        ShadowActivity.IntentForResult ask = askAdmin();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.intent.getAction());
        assertEquals(new ComponentName(host, MyAdmin.class), ask.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Only the low 16 bits are compared, so any bits the host puts above them when forwarding
        // the request do not matter.
        assertEquals(16, ask.requestCode & 0xffff);
        // A cancelled request shows the cross and leaves protection off.
        shadowOf(host).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.cross, res(v(R.id.statusco)));
        assertFalse(stored().isProtected);
        // An accepted request shows the tick at once. crosslay is hidden after 2 seconds, and only
        // then are protection and the toggle on.
        shadowOf(host).receiveResult(askAdmin().intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.tick, res(v(R.id.statusco)));
        assertEquals(View.VISIBLE, v(R.id.crosslay).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, v(R.id.crosslay).getVisibility());
        assertTrue(stored().isProtected);
        assertEquals(R.drawable.toggle_on, res(v(R.id.advaceonoff)));

        // Checks that the app declares a receiver for ACTION_DEVICE_ADMIN_ENABLED whose metadata
        // DeviceAdminInfo can read. The constructor throws if it cannot, which is why the test
        // declares Exception.
        ResolveInfo ri = app.getPackageManager().queryBroadcastReceivers(new Intent(DeviceAdminReceiver
                .ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0);
        assertEquals(MyAdmin.class.getName(), new DeviceAdminInfo(app, ri).getReceiverName());
        DevicePolicyManager dpm = host.getSystemService(DevicePolicyManager.class);
        // The admin is marked active, so this tap takes the removal path and shows a dialog whose
        // title differs from the enabling one.
        shadowOf(dpm).setActiveAdmin(new ComponentName(host, MyAdmin.class));
        tap(R.id.advaceonoff);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Advance Protection!", ((TextView) d.findViewById(R.id.text)).getText().toString());
        // The test expects Cancel in this dialog to deactivate the admin and turn protection off.
        d.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(dpm.isAdminActive(new ComponentName(host, MyAdmin.class)));
        assertFalse(stored().isProtected);
        assertEquals(R.drawable.toggle_off, res(v(R.id.advaceonoff)));
    }

    @Test
    public void relockStoredAtOnceAndOnPausePowerSaveOnSamsungOnly() {
        open(new AppSettings(), true);
        tap(R.id.relockimage);
        // "relock" goes to Paper at the tap, but the AppSettings copy changes only when the tab
        // pauses.
        assertEquals(Boolean.TRUE, Paper.book().read("relock", false));
        assertFalse(stored().relock);
        ctl.pause();
        assertTrue(stored().relock);
        // Power saving opens a screen only when Build.MANUFACTURER matches the value set below.
        // With any other value the tap starts nothing.
        ShadowBuild.setManufacturer("Google");
        tap(R.id.powersaveimage);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowBuild.setManufacturer("samsung");
        tap(R.id.powersaveimage);
        Intent vendor = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vendor.getAction());
        // The opened intent is ACTION_VIEW, limited to the package named here.
        assertEquals("com.samsung.android.lool", vendor.getPackage());
    }

    @Test
    public void rowsOpenTheirScreens() {
        open(new AppSettings(), true);
        // Rows and the screens they open pair by index.
        int[] rows = {R.id.intruderimagelay, R.id.pcimage, R.id.changeicon, R.id.unlocksetlay, R.id.securitylayout, R.id.hidimage};
        Class<?>[] screens = {IntruderDetails.class, FakeCrashtutorial.class, SetIconActivity.class,
                UnlockMethodActivity.class, SecurityQuestion.class, HideIconDetail.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(screens[i].getName(), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // resolveActivity checks that each target activity is declared and can be started.
            assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        }
    }

    @Test
    public void hiddenIconIsShownAgainAtOnce() {
        AppSettings s = new AppSettings();
        s.hideIcon = true;
        open(s, true);
        // Tapping while hidden opens no screen. It sets "hideicon" false and re-enables the
        // CreatPass component at once, and disables the component named ".Creat2passhare".
        tap(R.id.hidimage);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Boolean.FALSE, Paper.book().read("hideicon", true));
        PackageManager pm = app.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName(app, CreatPass.class)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(app, app.getPackageName() + ".Creat2passhare")));
        // The saved hideIcon flag still reads true here. It turns false only after the looper runs
        // 3 seconds, and then the toggle goes off and change-icon is enabled again.
        assertTrue(stored().hideIcon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(stored().hideIcon);
        assertEquals(R.drawable.toggle_off, res(v(R.id.hidimage)));
        assertTrue(v(R.id.changeicon).isEnabled());
    }

    /** Fake crash on -> off only in memory until the tab pauses; no screen opens. */
    @Test
    public void fakeCrashOffIsSavedOnPause() {
        AppSettings s = new AppSettings();
        s.pc = true;
        open(s, true);
        tap(R.id.pcimage);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(R.drawable.toggle_off, res(v(R.id.pcimage)));
        // The saved flag is still on until the activity pauses.
        assertTrue(stored().pc);
        ctl.pause();
        assertFalse(stored().pc);
    }

    /** Stores the settings and "ispattern", starts the main screen and taps the "Settings" tab. */
    private void open(AppSettings s, boolean pattern) {
        InterstitialAdManager.instance = null; // a static left by an earlier test's activity
        new SettingsStore(app).saveSettings(s);
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("ispattern", pattern).commit();
        ctl = Robolectric.buildActivity(NavigationDrawerMain.class).setup();
        host = ctl.get();
        idle();
        TabLayout tabs = host.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals(1, host.viewPager.getCurrentItem());
        // The queues are cleared so that starts made during setup never count toward a test's
        // checks.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
    }

    /** Opens the brief-exit dialog and picks its i-th choice. */
    private RadioButton choose(int i) {
        tap(R.id.briefexitlayout);
        // Choices are the children of radioGroup1, in the order of the labels listed above.
        RadioButton rb = (RadioButton) ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup1)).getChildAt(i);
        rb.performClick();
        return rb;
    }

    /** Taps the off toggle and "Activate" in its dialog: the system's add-admin request. */
    private ShadowActivity.IntentForResult askAdmin() {
        tap(R.id.advaceonoff);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shown when enabling says "Advanced Protection!". The removal dialog says
        // "Advance Protection!".
        assertEquals("Advanced Protection!", ((TextView) d.findViewById(R.id.text)).getText().toString());
        d.findViewById(R.id.dialogButtonOK).performClick();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /**
     * The seven toggle images, each driven by one of the flags the first test sets.
     */
    private static final int[] TOGGLES = {R.id.fingerimage, R.id.advaceonoff, R.id.hidimage, R.id.powersaveimage,
            R.id.relockimage, R.id.briefexistimage, R.id.pcimage};

    private ShadowFingerprintManager fingerprint() {
        // The fingerprint manager's shadow is how tests set whether hardware is detected and
        // whether a finger is enrolled.
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private <T extends View> T v(int id) {
        // The lookup searches only page 1, so a matching id on the Apps page is never returned.
        return host.viewPager.getChildAt(1).findViewById(id);
    }

    private void tap(int id) {
        v(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int res(View image) {
        // Compares the resource id the drawable was loaded from, not a drawable instance.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private AppSettings stored() {
        return new SettingsStore(app).loadSettings();
    }
}
