/*
 * Robolectric tests for choosing the unlock method, toggling its options and setting a PIN or
 * pattern in two matching steps, all driven through clicks and synthetic touch events.
 * unlockMethod and change start the two screens, and change passes the "method" extra that picks
 * the PIN or the pattern layout. next consumes the intent that a screen started, and opens,
 * typePin and draw wrap the repeated input steps. Results are read back from the "prefs" file and
 * from a freshly loaded AppSettings. The last pattern test then starts CreatPass to check that the
 * stored pattern unlocks it.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.material.snackbar.Snackbar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** UnlockMethodActivity and CPatternPinActivity: choose, change and use the PIN or the pattern. */
@RunWith(RobolectricTestRunner.class)
public class UnlockMethodTest {

    /**
     * Indexed by digit value, so DIGITS[c - '0'] maps the character '7' to R.id.seven.
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static UnlockMethodActivity unlockMethod() {
        return start(UnlockMethodActivity.class, null);
    }

    /**
     * The "method" extra selects the layout: "pin" shows pinlay and "pattern" shows patternlay, as
     * the tests assert.
     */
    private static CPatternPinActivity change(String method) {
        return start(CPatternPinActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CPatternPinActivity.class).putExtra("method", method));
    }

    /**
     * The returned intent is removed from the activity's record, so each started screen can be
     * checked only once.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the row and checks it opens CPatternPinActivity for the method and closes the screen. */
    private static void opens(int row, String method) {
        // A new screen is built on every call because the earlier one finishes after its tap.
        UnlockMethodActivity a = unlockMethod();
        a.findViewById(row).performClick();
        Intent i = next(a);
        assertEquals(CPatternPinActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(method, i.getStringExtra("method"));
        assertTrue(a.isFinishing());
    }

    private static void typePin(Activity a, String pin, boolean ok) {
        // Only characters '0'..'9' are valid; any other character gives an index outside DIGITS
        // and throws. With ok false the digits are entered but not submitted.
        for (char c : pin.toCharArray()) a.findViewById(DIGITS[c - '0']).performClick();
        if (ok) a.findViewById(R.id.okbtn).performClick();
    }

    /** Draws the dots (row * 3 + column) on the activity's PatternLockView: DOWN, a MOVE per dot, UP. */
    private static void draw(Activity a, int... dots) {
        View v = a.findViewById(R.id.pattern_lock_view);
        long t = SystemClock.uptimeMillis();
        // The loop sends dots.length + 1 events, and Math.min makes the last one, UP, reuse the
        // last dot. Example: draw(a, 0, 1, 2, 5) sends DOWN on 0, MOVE on 1, 2 and 5, then UP on
        // 5; draw(a, 4) sends only DOWN and UP on dot 4.
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            // The view is split into a 3x3 grid and each event hits a cell centre. For dot 5 (row
            // 1, column 2), x = width/3 × 2.5 and y = height/3 × 1.5. A view that was never laid
            // out has size 0, which would put every event at (0, 0).
            float x = v.getWidth() / 3f * (d % 3 + 0.5f), y = v.getHeight() / 3f * (d / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time t and are spaced 50 ms apart, so the view sees one
            // continuous gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static AppSettings settings() {
        return new SettingsStore(RuntimeEnvironment.getApplication()).loadSettings();
    }

    @Test
    public void rowsOpenTheChangeScreenWithTheirMethod() {
        UnlockMethodActivity a = unlockMethod();
        // With empty prefs the pattern options show, so an absent "ispattern" counts as true;
        // storing false switches the screen to the PIN options.
        assertEquals(View.VISIBLE, a.findViewById(R.id.patternoptions).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.passwordoptions).getVisibility());
        opens(R.id.ptlocklay, "pattern");
        opens(R.id.changepattern, "pattern");
        opens(R.id.pinlocklay, "pin");
        prefs().edit().putBoolean("ispattern", false).commit();
        a = unlockMethod();
        assertEquals(View.GONE, a.findViewById(R.id.patternoptions).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.passwordoptions).getVisibility());
        opens(R.id.changepasswordlay, "pin");

        // Leaving and coming back keeps the one ad loader the first resume made.
        ActivityController<UnlockMethodActivity> c = Robolectric.buildActivity(UnlockMethodActivity.class).setup();
        MaxNativeAdLoader loader = c.get().nativeAdLoader;
        assertNotNull(loader); // online: the resume asked for an ad
        c.pause().resume();
        assertSame(loader, c.get().nativeAdLoader);
    }

    @Test
    public void patternTogglesStoreTheirFlags() {
        // Settings saved with isFingerLock true before launch; the screen is then expected to show
        // hkeylay.
        AppSettings s = new AppSettings();
        s.isFingerLock = true;
        new SettingsStore(RuntimeEnvironment.getApplication()).saveSettings(s);
        UnlockMethodActivity a = unlockMethod();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hkeylay).getVisibility());
        a.findViewById(R.id.patternvisible).performClick();
        a.findViewById(R.id.patternvibrate).performClick();
        // Each tap flips its flag. Defaults of true prove that false was actually written, so both
        // flags start on and the first tap turns them off.
        assertFalse(prefs().getBoolean("ispatternvisi", true));
        assertFalse(prefs().getBoolean("ispatternvibrate", true));
        a.findViewById(R.id.patternvisible).performClick();
        assertTrue(prefs().getBoolean("ispatternvisi", false));
        // Turning hidepatterimage on sets both isHideKeyboard and checkOneTime, and a second tap
        // clears isHideKeyboard again.
        a.findViewById(R.id.hidepatterimage).performClick();
        assertTrue(settings().isHideKeyboard);
        assertTrue(settings().checkOneTime);
        a.findViewById(R.id.hidepatterimage).performClick();
        assertFalse(settings().isHideKeyboard);
    }

    @Test
    public void pinTogglesAndHintDialog() {
        prefs().edit().putBoolean("ispattern", false).commit();
        UnlockMethodActivity a = unlockMethod();
        EditText detail = a.findViewById(R.id.pinhintdetail);
        // "Enter Hint" is what the field shows while no "hint" is stored.
        assertEquals("Enter Hint", detail.getText().toString());
        a.findViewById(R.id.passwordvibrate).performClick();
        assertTrue(prefs().getBoolean("ispassvibrate", false));
        a.findViewById(R.id.hidekeyboardimage).performClick();
        assertTrue(settings().isHideKeyboard);

        a.findViewById(R.id.edithint).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Hint", shadowOf(d).getTitle().toString());
        ((EditText) shadowOf(d).getView()).setText("my cat");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog button posted, so the dismissal and the
        // saved hint are visible before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals("my cat", prefs().getString("hint", null));
        assertEquals("my cat", detail.getText().toString());

        a.findViewById(R.id.edithint).performClick();
        d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("other");
        // Cancel discards the typed text: the stored hint and the field keep "my cat".
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals("my cat", prefs().getString("hint", null));
    }

    @Test
    public void pinIsSetAfterTwoEqualEntries() {
        CPatternPinActivity a = change("pin");
        assertEquals(View.VISIBLE, a.findViewById(R.id.pinlay).getVisibility());
        // Snackbar.shown is cleared first so that the assertion can only match a Snackbar shown by
        // the five-digit entry.
        Snackbar.shown = null;
        typePin(a, "12345", true);
        assertEquals("Password must be of 6 digit", Snackbar.shown.text.getText().toString());
        a.findViewById(R.id.back).performClick();
        // A six-digit first entry is accepted and the field is emptied for the confirm step.
        typePin(a, "135790", true);
        assertEquals("", ((TextView) a.findViewById(R.id.editpass)).getText().toString());
        typePin(a, "135791", true);
        // A mismatched confirmation only shows a toast and keeps the typed digits, so the screen
        // stays open.
        assertEquals("Please Enter Correct Password", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Worked trace: the field still holds 135791, dell removes the last digit to give 13579,
        // and typing 0 gives 135790, which matches the first entry and is saved as "pass" with
        // ispattern false.
        a.findViewById(R.id.dell).performClick();
        typePin(a, "0", true);
        assertEquals("135790", prefs().getString("pass", null));
        assertFalse(prefs().getBoolean("ispattern", true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void patternIsSetAfterTwoEqualDrawingsAndUnlocksCreatPass() {
        CPatternPinActivity a = change("pattern");
        assertEquals(View.VISIBLE, a.findViewById(R.id.patternlay).getVisibility());
        // A single dot is rejected with a toast, while a four-dot pattern becomes the first entry
        // and moves the title to the confirm prompt.
        draw(a, 4);
        assertEquals("Please draw a patten of atleast 2 dots", ShadowToast.getTextOfLatestToast());
        draw(a, 0, 1, 2, 5);
        assertEquals("Draw pattern again to confirm", ((TextView) a.findViewById(R.id.titletextview)).getText().toString());
        // Differing only in the last dot (8 instead of 5), the confirmation is refused and nothing
        // is saved yet.
        draw(a, 0, 1, 2, 8);
        assertEquals("Please enter correct pattern", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("pass", null));
        draw(a, 0, 1, 2, 5);
        assertTrue(prefs().getBoolean("ispattern", false));
        assertTrue(a.isFinishing());
        // CreatPass must accept the same pattern just saved and open NavigationDrawerMain.
        CreatPass lock = start(CreatPass.class, null);
        draw(lock, 0, 1, 2, 5);
        assertEquals(NavigationDrawerMain.class.getName(), next(lock).getComponent().getClassName());
    }

    @Test
    public void backResetsTheConfirmStepThenReturnsToUnlockMethod() {
        CPatternPinActivity a = change("pin");
        typePin(a, "111111", true);
        // Back during the confirm step drops the first PIN and returns to the first prompt without
        // closing the screen, so 222222 can then be set with two fresh entries.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("Enter your new 6 digit password", ((TextView) a.findViewById(R.id.titlestate)).getText().toString());
        typePin(a, "222222", true);
        typePin(a, "222222", true);
        assertEquals("222222", prefs().getString("pass", null));

        a = change("pattern");
        // Back on the first step closes the screen and opens UnlockMethodActivity.
        a.onBackPressed();
        assertEquals(UnlockMethodActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
