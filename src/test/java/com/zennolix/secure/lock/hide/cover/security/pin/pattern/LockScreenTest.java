/*
 * Drives the CreatPass and Creat2pass lock activities under Robolectric through real touch events
 * on the pattern pad and clicks on the PIN keys. State is set up through the "prefs" shared
 * preferences, SettingsStore and DatabaseHelper. Expected pattern strings come from code(), which
 * draws on a detached pad so they match the encoding NativeAdViews.patternToString produces.
 * draw() and touch() map cell numbers 1 to 9 onto the centres of a 3×3 grid. Results are read from
 * toasts, view visibility, the shadow application's queue of started activities and the photo
 * folder.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import app.util.NativeAdViews;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import database.DatabaseHelper;
import java.io.File;
import java.security.Security;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The lock screens CreatPass and Creat2pass: first run, unlocking, intruder photo, fake-crash cover. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * L and Z are the test patterns as cell numbers: L serves as the stored password, and Z as a
     * wrong drawing or a mismatched confirmation.
     */
    static final int[] L = {1, 4, 7, 8}, Z = {1, 2, 3, 5, 7, 8, 9};
    /**
     * The package of the locked app that lockedApp() registers.
     */
    static final String PKG = "com.example.locked";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric does not reset ordinary static fields, so without this an ad manager from an
        // earlier test would carry over.
        InterstitialAdManager.instance = null; // a new process: the first lock screen owns the ad manager
    }

    @Test
    public void firstRunStoresDrawnPatternTwiceAndOpensQuestion() {
        CreatPass a = Robolectric.buildActivity(CreatPass.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // A single dot is rejected with a toast.
        draw(a, 5);
        assertEquals("Please draw a patten of atleast 2 dots", ShadowToast.getTextOfLatestToast());
        // The first valid drawing asks for confirmation. The Z confirmation that follows does not
        // match, so nothing is stored and "pass" keeps its default "0".
        draw(a, L);
        assertEquals("Draw pattern again to confirm", text(a, R.id.titletextview));
        draw(a, Z);
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getString("pass", "0"));
        // The matching confirmation stores L's encoding, clears isfirsttime and opens the security
        // question.
        draw(a, L);
        assertEquals(code(L), prefs().getString("pass", "0"));
        assertFalse(prefs().getBoolean("isfirsttime", true));
        assertOpened(FirstTimeSecurityQuestion.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedPatternUnlocksAndWrongOneTakesOneIntruderPhoto() {
        // The encoded L is written directly, as for a returning user, and only intruder capture is
        // switched on.
        prefs().edit().putString("pass", code(L)).apply();
        settings(true, false);
        // A front camera is registered in the shadows before the screen is built.
        frontCamera();
        CreatPass a = Robolectric.buildActivity(CreatPass.class).setup().get();
        draw(a, 8, 7, 4, 1); // the same dots in another order
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        // One wrong drawing gives exactly one .jpg in Pictures/Applock and marks a new intruder.
        File[] photos = photos();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        assertTrue(new SettingsStore(app).loadSettings().isNewIntruder);
        // The forgot link stays gone after this wrong attempt.
        assertEquals(View.GONE, a.findViewById(R.id.forgotpattrn).getVisibility());
        draw(a, Z);
        assertEquals(1, photos().length); // no new photo until the intruder is seen
        // Wrong drawings start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        draw(a, L);
        assertOpened(NavigationDrawerMain.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pinOfSixDigitsUnlocksAndWrongOneShowsForgotAndHint() {
        // A six-digit PIN with a recovery question and a hint.
        prefs().edit().putBoolean("ispattern", false).putString("pass", "135790")
                .putBoolean("isquestion", true).putString("hint", "odd digits").apply();
        ActivityController<CreatPass> c = Robolectric.buildActivity(CreatPass.class).setup();
        c.pause().resume(); // the PIN is still checked once
        CreatPass a = c.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.andpinlay).getVisibility());
        // Five digits alone neither unlock nor show the forgot link.
        tap(a, "13579");
        assertEquals(View.GONE, a.findViewById(R.id.forgot).getVisibility());
        // The sixth digit makes 135791, a complete wrong PIN. This reveals the forgot link and the
        // hint with the "Hint: " prefix.
        tap(a, "1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.forgot).getVisibility());
        assertEquals("Hint: odd digits", text(a, R.id.hinttext));
        assertNull(shadowOf(app).getNextStartedActivity());
        a.findViewById(R.id.back).performClick();
        // The correct PIN, typed after the back key, unlocks.
        tap(a, "135790");
        assertOpened(NavigationDrawerMain.class);
        // Only one activity was started for the unlock.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fakeCrashCoverHidesAfterTapAndLongPressThenUnlockOpensLockedApp() throws Exception {
        prefs().edit().putString("pass", code(L)).apply();
        // The fake-crash cover is on and intruder capture is off.
        settings(false, true);
        lockedApp();
        CreatPass a = Robolectric.buildActivity(CreatPass.class, new Intent().putExtra("pack", PKG)).setup().get();
        View cover = a.findViewById(R.id.pcouter);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The cover names the locked app by the label stored through DatabaseHelper.
        assertEquals("Unfortunately, Locked App has stopped working.", text(a, R.id.pctitle));
        // A long press alone does not dismiss the cover; a tap on the cover must come first.
        a.findViewById(R.id.crashreport).performLongClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();
        a.findViewById(R.id.crashreport).performLongClick();
        assertEquals(View.GONE, cover.getVisibility());
        draw(a, L);
        // Polls for at most 50 × 100 ms = 5 s, idling the main looper each time so that work
        // posted to it runs.
        for (int i = 0; i < 50 && !a.isFinishing(); i++) { // ProgressRunnable counts up on its own thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        // The unlock starts the locked package, which resolves through the launcher activity
        // registered in lockedApp().
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void fingerprintUnlocksAndThreeFailuresOfferForgot() {
        // Installs the AndroidKeyStore provider for the fingerprint path; the last block removes
        // it to check the screens without one.
        AndroidKeyStoreProvider.install();
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT");
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setHasEnrolledFingerprints(true);
        // The question flag is set both in prefs and in AppSettings; later, only the prefs flag is
        // cleared before the Creat2pass lockout is checked.
        prefs().edit().putString("pass", code(L)).putBoolean("isquestion", true).apply();
        SettingsStore store = new SettingsStore(app);
        AppSettings s = store.loadSettings();
        s.isFingerLock = true;
        s.isQuestion = true;
        store.saveSettings(s);
        CreatPass a = Robolectric.buildActivity(CreatPass.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fingerimageview).getVisibility());
        finger.authenticationFails();
        finger.authenticationFails();
        // Two failures keep forgotboth hidden, and the third shows it.
        assertEquals(View.GONE, a.findViewById(R.id.forgotboth).getVisibility());
        finger.authenticationFails();
        assertEquals(View.VISIBLE, a.findViewById(R.id.forgotboth).getVisibility());
        finger.authenticationSucceeds();
        assertOpened(NavigationDrawerMain.class);

        // A sensor error (lockout) offers the forgot link when a recovery question is set, and only then.
        a = Robolectric.buildActivity(CreatPass.class).setup().get();
        ((FingerprintManager.AuthenticationCallback) ReflectionHelpers.getStaticField(ShadowFingerprintManager.class,
                "pendingCallback")).onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
        assertEquals(View.VISIBLE, a.findViewById(R.id.forgotboth).getVisibility());
        prefs().edit().putBoolean("isquestion", false).apply();
        // Creat2pass is built after "isquestion" is cleared, so the same lockout leaves forgotboth
        // gone.
        Creat2pass b = Robolectric.buildActivity(Creat2pass.class).setup().get();
        ((FingerprintManager.AuthenticationCallback) ReflectionHelpers.getStaticField(ShadowFingerprintManager.class,
                "pendingCallback")).onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
        assertEquals(View.GONE, b.findViewById(R.id.forgotboth).getVisibility());

        // No key store, so no key: both screens open without fingerprint and the pattern unlocks.
        Security.removeProvider("AndroidKeyStore");
        // The finally block reinstalls the provider even if an assertion fails, since security
        // providers are global to the JVM and later tests need it.
        try {
            draw(Robolectric.buildActivity(Creat2pass.class).setup().get(), L);
            assertOpened(NavigationDrawerMain.class);
            draw(Robolectric.buildActivity(CreatPass.class).setup().get(), L);
            assertOpened(NavigationDrawerMain.class);
        } finally {
            AndroidKeyStoreProvider.install();
        }
    }

    @Test
    public void creat2passUnlocksWithoutDelayAndCoverReportGoesHome() {
        prefs().edit().putString("pass", code(L)).apply();
        // With the right pattern, Creat2pass opens the main screen at once, with no polling.
        Creat2pass a = Robolectric.buildActivity(Creat2pass.class).setup().get();
        draw(a, L);
        assertOpened(NavigationDrawerMain.class);

        settings(false, true);
        lockedApp();
        a = Robolectric.buildActivity(Creat2pass.class, new Intent().putExtra("pack", PKG)).setup().get();
        assertEquals("Unfortunately, Locked App has stopped working.", text(a, R.id.pctitle));
        // The crash-report button on the cover sends the user to the home screen.
        a.findViewById(R.id.crashreport).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        draw(a, L);
        // Drawing L then starts the locked package and finishes the screen.
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(a.isFinishing());

        // a locked package without a launch intent: the screen stays instead of crashing
        new DatabaseHelper(app).insertProtectedApp("Gone", "com.example.gone", "");
        // com.example.gone has no activity in the shadow package manager, so it has no launch
        // intent.
        a = Robolectric.buildActivity(Creat2pass.class, new Intent().putExtra("pack", "com.example.gone")).setup().get();
        draw(a, L);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // Switching to PIN mode repeats the same check through the keypad.
        prefs().edit().putBoolean("ispattern", false).putString("pass", "246802").apply();
        a = Robolectric.buildActivity(Creat2pass.class, new Intent().putExtra("pack", "com.example.gone")).setup().get();
        tap(a, "246802"); // the same with the PIN
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void creat2passTakesIntruderPhotoAfterPauseAndWrongPinShowsHint() {
        // A PIN with the question flag but no stored hint, plus intruder capture.
        prefs().edit().putBoolean("ispattern", false).putString("pass", "246802").putBoolean("isquestion", true).apply();
        settings(true, false);
        frontCamera();
        ActivityController<Creat2pass> c = Robolectric.buildActivity(Creat2pass.class).setup();
        c.pause().resume(); // the camera is released on pause and must be there again
        // A complete wrong six-digit PIN takes one photo and sets the new-intruder flag.
        tap(c.get(), "111111");
        assertEquals(1, photos().length);
        assertTrue(new SettingsStore(app).loadSettings().isNewIntruder);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.forgot).getVisibility());
        // No "hint" preference was stored, so the expected text is the prefix followed by "Hint".
        assertEquals("Hint: Hint", text(c.get(), R.id.hinttext));
        c.get().findViewById(R.id.back).performClick();
        tap(c.get(), "246802");
        assertOpened(NavigationDrawerMain.class);
    }

    /**
     * The lock screens' "prefs" file in private mode (0), which holds "pass", "ispattern",
     * "isquestion", "hint" and "isfirsttime".
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("prefs", 0);
    }

    /**
     * Loads the settings, changes only intruder and pc, and saves them again, keeping every other
     * field.
     */
    void settings(boolean intruder, boolean fakeCrash) {
        SettingsStore store = new SettingsStore(app);
        AppSettings s = store.loadSettings();
        s.intruder = intruder;
        s.pc = fakeCrash;
        store.saveSettings(s);
    }

    /**
     * Registers camera 0 as front-facing and declares the camera feature in the shadow package
     * manager.
     */
    void frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /**
     * listFiles returns null when the folder does not exist; that becomes an empty array so a
     * count of 0 can be asserted.
     */
    static File[] photos() {
        File[] f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Applock").listFiles();
        return f == null ? new File[0] : f;
    }

    /** An installed app with a launcher activity, listed as a locked app. */
    void lockedApp() {
        // A launcher component for PKG; the filter makes a MAIN/LAUNCHER query for the package
        // resolve to it.
        ComponentName cn = new ComponentName(PKG, PKG + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
        new DatabaseHelper(app).insertProtectedApp("Locked App", PKG, "");
    }

    /**
     * Takes the next started activity off the shadow queue, so each call uses up one start.
     */
    void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Maps each digit character to its key by index, '0' to R.id.zero through '9' to R.id.nine.
     */
    static void tap(Activity a, String digits) {
        int[] ids = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char ch : digits.toCharArray()) a.findViewById(ids[ch - '0']).performClick();
    }

    static void draw(Activity a, int... cells) {
        draw((PatternLockView) a.findViewById(R.id.pattern_lock_view), cells);
    }

    /** Draws through the cells 1..9 (row by row): DOWN on the first, a MOVE per dot, UP on the last. */
    static void draw(PatternLockView view, int... cells) {
        touch(view, MotionEvent.ACTION_DOWN, cells[0]);
        for (int cell : cells) touch(view, MotionEvent.ACTION_MOVE, cell);
        touch(view, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    static void touch(PatternLockView view, int action, int cell) {
        // On a 300×300 pad, cell 5 gives column 4 % 3 = 1 and row 4 / 3 = 1, so x = y = 100 × 1.5
        // = 150, the centre dot.
        float x = view.getWidth() / 3f * ((cell - 1) % 3 + 0.5f), y = view.getHeight() / 3f * ((cell - 1) / 3 + 0.5f);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // recycle hands the event back to the pool once it has been dispatched.
        e.recycle();
    }

    /** The stored form (NativeAdViews.patternToString) of a pattern drawn on a fresh pad. */
    static String code(int... cells) {
        // A pad that is not attached to any screen is laid out at 300×300 so that touch() has a
        // width and height to divide; without layout every touch would land at 0,0.
        PatternLockView view = new PatternLockView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 300, 300);
        // The array lets the listener pass the encoded pattern back; code() returns null if
        // onComplete never ran.
        String[] out = new String[1];
        view.addPatternLockListener(new PatternLockViewListener() {
            public void onStarted() {}
            public void onProgress(List<PatternLockView.Dot> p) {}
            public void onComplete(List<PatternLockView.Dot> p) { out[0] = NativeAdViews.patternToString(view, p); }
            public void onCleared() {}
        });
        draw(view, cells);
        return out[0];
    }
}
