/*
 * Robolectric tests for the recovery question on the lock screen. The first-run screen
 * FirstTimeSecurityQuestion saves the chosen question and answer to both the "prefs" shared
 * preferences and SettingsStore, or skips them after a confirmation dialog. The "forgot" path on
 * CreatPass leads to TakeAnswer. A correct answer there resets "pass" to "0" and reopens
 * CreatPass, or Creat2pass when the icon is hidden or changed, with from = "recreate", so that a
 * new pattern or PIN is set twice before the main screen opens. Drawing and tapping helpers are
 * reused from LockScreenTest.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static com.zennolix.secure.lock.hide.cover.security.pin.pattern.LockScreenTest.L;
import static com.zennolix.secure.lock.hide.cover.security.pin.pattern.LockScreenTest.Z;
import static com.zennolix.secure.lock.hide.cover.security.pin.pattern.LockScreenTest.code;
import static com.zennolix.secure.lock.hide.cover.security.pin.pattern.LockScreenTest.draw;
import static com.zennolix.secure.lock.hide.cover.security.pin.pattern.LockScreenTest.tap;
import static com.zennolix.secure.lock.hide.cover.security.pin.pattern.LockScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import com.google.android.material.snackbar.Snackbar;
import io.paperdb.Paper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recovery question: set on first run (FirstTimeSecurityQuestion), answered when forgotten (TakeAnswer). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * The question at spinner position 1 of the first-run screen, and the text that gets stored.
     */
    static final String CITY = "In which city were you born?";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both statics are cleared before each test so an ad manager or a snackbar left over from
        // an earlier test cannot affect the assertions.
        InterstitialAdManager.instance = null;
        Snackbar.shown = null;
    }

    @Test
    public void firstTimeQuestionIsSavedToBothStoresAndOpensMain() {
        FirstTimeSecurityQuestion a = Robolectric.buildActivity(FirstTimeSecurityQuestion.class).setup().get();
        // Saving with an empty answer neither starts an activity nor finishes the screen.
        a.findViewById(R.id.savebtn).performClick(); // no answer yet: nothing happens
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(a.isFinishing());
        ((Spinner) a.findViewById(R.id.dropdown)).setSelection(1);
        ((EditText) a.findViewById(R.id.answer)).setText("Lyon");
        // With an answer given, the question, the answer and isquestion = true go to the prefs
        // file, and the same values go to SettingsStore.
        a.findViewById(R.id.savebtn).performClick();
        assertEquals(CITY, prefs().getString("question", ""));
        assertEquals("Lyon", prefs().getString("answer", ""));
        assertTrue(prefs().getBoolean("isquestion", false));
        AppSettings s = new SettingsStore(app).loadSettings();
        assertTrue(s.isQuestion);
        assertEquals(CITY, s.question);
        assertEquals("Lyon", s.answer);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertOpened(NavigationDrawerMain.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void notNowAndBackAskBeforeSkippingTheQuestion() {
        FirstTimeSecurityQuestion a = Robolectric.buildActivity(FirstTimeSecurityQuestion.class).setup().get();
        // "Not now" only asks; cancelling the dialog keeps the screen open.
        a.findViewById(R.id.notnowlay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(dialogText(d, R.id.message).startsWith("Without security question you cannot reset"));
        d.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        // Back asks the same question, and OK skips to the main screen without setting isquestion.
        a.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.dialogButtonOK).performClick();
        assertOpened(NavigationDrawerMain.class);
        assertTrue(a.isFinishing());
        assertFalse(prefs().getBoolean("isquestion", false));
    }

    @Test
    public void forgotLinkAndRightAnswerLetTheUserDrawANewPattern() {
        // A stored pattern L with the question already set; apply() is enough because the values
        // are read within the same process.
        prefs().edit().putString("pass", code(L)).putBoolean("isfirsttime", false).putBoolean("isquestion", true)
                .putString("question", CITY).putString("answer", "Lyon").apply();
        CreatPass lock = Robolectric.buildActivity(CreatPass.class).setup().get();
        // Z is drawn, a pattern other than the stored L, before the forgot link is used.
        draw(lock, Z);
        lock.findViewById(R.id.forgotpattrn).performClick();
        assertOpened(TakeAnswer.class);
        assertTrue(lock.isFinishing());

        SettingsStore store = new SettingsStore(app);
        AppSettings s = store.loadSettings();
        s.isFingerLock = s.isHideKeyboard = true; // fingerprint only would hide the pads of the new screen
        store.saveSettings(s);
        TakeAnswer t = Robolectric.buildActivity(TakeAnswer.class).setup().get();
        assertEquals(CITY, text(t, R.id.questionstatement));
        // "Paris" is rejected and the stored pattern stays unchanged.
        answer(t, "Paris");
        assertEquals("Please enter correct answer.", ShadowToast.getTextOfLatestToast());
        assertEquals(code(L), prefs().getString("pass", "0"));
        // "lyon" matches the stored "Lyon", so the answer check ignores case.
        answer(t, "lyon");
        // A correct answer sets pass to "0" and clears both the fingerprint and hide-keyboard
        // settings, so the new lock screen shows its input.
        assertEquals("0", prefs().getString("pass", ""));
        assertFalse(store.loadSettings().isFingerLock || store.loadSettings().isHideKeyboard);
        Intent recreate = shadowOf(app).getNextStartedActivity();
        assertEquals(CreatPass.class.getName(), recreate.getComponent().getClassName());
        assertEquals("recreate", recreate.getStringExtra("from"));
        assertTrue(t.isFinishing());

        // Started from the recorded intent, CreatPass asks for a new pattern; drawing Z twice
        // saves code(Z) and opens the main screen.
        CreatPass fresh = Robolectric.buildActivity(CreatPass.class, recreate).setup().get();
        assertEquals("Draw new unlock pattern", text(fresh, R.id.titletextview));
        draw(fresh, Z);
        draw(fresh, Z);
        assertEquals(code(Z), prefs().getString("pass", "0"));
        assertOpened(NavigationDrawerMain.class);
    }

    @Test
    public void recreatedPinNeedsSixDigitsTwiceThenOpensMain() {
        // PIN mode with no password yet, reached with from = "recreate", shows the OK button.
        prefs().edit().putBoolean("ispattern", false).putString("pass", "0").apply();
        CreatPass a = Robolectric.buildActivity(CreatPass.class, new Intent().putExtra("from", "recreate")).setup().get();
        View ok = a.findViewById(R.id.okbtn);
        assertEquals(View.VISIBLE, ok.getVisibility());
        // Five digits are refused with a snackbar, and one more digit makes six, which moves on to
        // the confirm step.
        tap(a, "12345");
        ok.performClick();
        assertEquals("Password must be of 6 digit", Snackbar.shown.text.getText().toString());
        tap(a, "6");
        ok.performClick();
        assertEquals("Enter your new password again to confirm", text(a, R.id.titlestate));
        // A confirmation that differs is refused with a toast and saves nothing, so pass stays
        // "0".
        tap(a, "654321");
        ok.performClick();
        assertEquals("Please Enter Correct Password", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getString("pass", ""));
        a.findViewById(R.id.back).performClick();
        // After the mismatch, entering 123456 matches the first entry; it is saved and ispattern
        // stays false.
        tap(a, "123456");
        ok.performClick();
        assertEquals("123456", prefs().getString("pass", ""));
        assertFalse(prefs().getBoolean("ispattern", true));
        assertOpened(NavigationDrawerMain.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void hiddenOrChangedIconSendsTheResetToCreat2pass() {
        prefs().edit().putBoolean("ispattern", false).putString("answer", "Lyon").apply();
        Paper.init(app);
        for (String key : new String[] {"hideicon", "iconchange"}) {
            // Resets both Paper flags, then turns on only the one under test, so each pass checks
            // a single flag.
            Paper.book().write("hideicon", false).write("iconchange", false).write(key, true);
            answer(Robolectric.buildActivity(TakeAnswer.class).setup().get(), "Lyon");
            Intent next = shadowOf(app).getNextStartedActivity();
            // With either flag on, the correct answer leads to Creat2pass instead of CreatPass,
            // still with from = "recreate".
            assertEquals(key, Creat2pass.class.getName(), next.getComponent().getClassName());
            assertEquals("recreate", next.getStringExtra("from"));
        }
        Creat2pass a = Robolectric.buildActivity(Creat2pass.class, new Intent().putExtra("from", "recreate")).setup().get();
        // The same six digits entered twice on Creat2pass save the new PIN and open the main
        // screen.
        for (int i = 0; i < 2; i++) {
            tap(a, "246802");
            a.findViewById(R.id.okbtn).performClick();
        }
        assertEquals("246802", prefs().getString("pass", ""));
        assertOpened(NavigationDrawerMain.class);
    }

    /**
     * The "prefs" file that both the tests and the activities read.
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("prefs", 0);
    }

    void assertOpened(Class<?> screen) {
        // Takes the next started activity from the application's queue, so each call uses up one
        // started intent, in order.
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the answer field and presses save; the same ids are used on FirstTimeSecurityQuestion
     * and TakeAnswer.
     */
    static void answer(Activity a, String answer) {
        ((EditText) a.findViewById(R.id.answer)).setText(answer);
        a.findViewById(R.id.savebtn).performClick();
    }

    static String dialogText(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }
}
