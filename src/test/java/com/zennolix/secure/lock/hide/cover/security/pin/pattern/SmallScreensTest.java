/*
 * Robolectric tests that drive four small screens only through their views, dialogs and back
 * presses, then check the results in the shared preferences file "prefs" and in a freshly loaded
 * AppSettings. Each screen is launched with start, which runs the full setup so that clicks reach
 * laid-out views. The prefs and settings helpers re-read storage at every assertion, so each check
 * sees what was last written. The SecurityQuestion tests go through tapButton, which follows the
 * screen's restart of itself so that later checks see the reloaded screen. Robolectric gives each
 * test a new application, so every test begins with empty preferences.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** SecurityQuestion, FaqsActivity, TutorialScreen and DailogActivity. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /**
     * Message expected in the "Important!" dialog that back shows while no security question is
     * stored.
     */
    private static final String SKIP =
            "Without security question you cannot reset your forgotten password. Are you sure you want to skip?";

    /**
     * Opens the same "prefs" file, in private mode (0), that the screens write, so assertions can
     * read the raw keys directly.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    /**
     * A new SettingsStore is built and loaded on every call, so each assertion sees the stored
     * state rather than an object read earlier.
     */
    private static AppSettings settings() {
        return new SettingsStore(RuntimeEnvironment.getApplication()).loadSettings();
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start, post-create, resume and visible, so views are attached and
        // performClick and touch dispatch behave as on a shown screen.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(View v) {
        // Button and EditText extend TextView, so this works for the labels, buttons and answer
        // field; any other view type fails with a ClassCastException.
        return ((TextView) v).getText().toString();
    }

    /** Types the answer and taps the button; returns the screen it restarted to, if any. */
    private static SecurityQuestion tapButton(SecurityQuestion q, String answer) {
        ((EditText) q.findViewById(R.id.answer)).setText(answer);
        q.findViewById(R.id.savebtn).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call on the same
        // activity does not see the same restart again.
        Intent again = shadowOf(q).getNextStartedActivity();
        // No started intent means the tap was rejected and the screen stayed open; callers assert
        // on this null, as the empty-answer test does.
        if (again == null) return null;
        assertEquals(SecurityQuestion.class.getName(), again.getComponent().getClassName());
        assertTrue(q.isFinishing());
        // The restarted screen is built from the exact intent the old one sent, so any extras it
        // carried reach the new instance.
        return Robolectric.buildActivity(SecurityQuestion.class, again).setup().get();
    }

    @Test
    public void securityQuestionSaveThenReset() {
        SecurityQuestion q = start(SecurityQuestion.class);
        assertEquals("Save", text(q.findViewById(R.id.savebtn)));
        Spinner spinner = q.findViewById(R.id.dropdown);
        // The text of the chosen item is kept so that it can be compared with what is saved and
        // with the spinner's selection after the restart.
        spinner.setSelection(2);
        String question = spinner.getSelectedItem().toString();

        // The first tap, on the button labelled "Save", writes the question, answer and flag both
        // to raw prefs and to AppSettings; the restarted screen then shows "Reset" with both
        // fields filled in.
        q = tapButton(q, "Rex");
        assertEquals(question, prefs().getString("question", ""));
        assertEquals("Rex", prefs().getString("answer", ""));
        assertTrue(prefs().getBoolean("isquestion", false));
        assertTrue(settings().isQuestion);
        assertEquals(question, settings().question);
        assertEquals("Rex", settings().answer);
        assertEquals("Reset", text(q.findViewById(R.id.savebtn)));
        assertEquals("Rex", text(q.findViewById(R.id.answer)));
        assertEquals(question, ((Spinner) q.findViewById(R.id.dropdown)).getSelectedItem().toString());

        q = tapButton(q, "Rex");
        // A default of "x" tells an empty stored string apart from a missing key: the reset must
        // leave "" in place, and a removed key would return "x".
        assertEquals("", prefs().getString("question", "x"));
        assertEquals("", prefs().getString("answer", "x"));
        assertFalse(prefs().getBoolean("isquestion", true));
        assertFalse(settings().isQuestion);
        assertEquals("", settings().answer);
        assertEquals("Save", text(q.findViewById(R.id.savebtn)));
    }

    @Test
    public void securityQuestionEmptyAnswerAndBack() {
        SecurityQuestion q = start(SecurityQuestion.class);
        // An empty answer neither restarts nor finishes the screen and saves nothing.
        assertEquals(null, tapButton(q, ""));
        assertFalse(q.isFinishing());
        assertEquals("", prefs().getString("question", ""));

        // With no question stored, back asks for confirmation: Cancel only closes the dialog, and
        // OK closes it and finishes the screen.
        q.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Important!", text(d.findViewById(R.id.text)));
        assertEquals(SKIP, text(d.findViewById(R.id.message)));
        d.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(q.isFinishing());
        q.onBackPressed();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(d.isShowing());
        assertTrue(q.isFinishing());

        // commit() writes synchronously, so the next screen already sees a stored question; with
        // one present, both back and the back icon close the screen without a dialog.
        prefs().edit().putString("question", "Q").putString("answer", "A").commit();
        q = start(SecurityQuestion.class);
        q.onBackPressed();
        assertTrue(q.isFinishing());
        q = start(SecurityQuestion.class);
        q.findViewById(R.id.backicon).performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void faqsShowsTextAndBackCloses() {
        FaqsActivity f = start(FaqsActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case; get(0)
        // throws if the FAQ entry is missing, which fails the test.
        f.getWindow().getDecorView().findViewsWithText(found, "How do I lock an app?", View.FIND_VIEWS_WITH_TEXT);
        // isShown() also requires every ancestor to be visible, so this checks that the entry is
        // really displayed.
        assertTrue(found.get(0).isShown());
        f.findViewById(R.id.backicon).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void tutorialClosesOnTouchOrAfterFourSeconds() {
        TutorialScreen t = start(TutorialScreen.class);
        // Idling to 3900 ms and then to 4000 ms brackets the automatic close: a delay above 4000
        // ms would fail the second check, and one at or below 3900 ms would fail the first.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertFalse(t.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(t.isFinishing());

        t = start(TutorialScreen.class);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN at (50, 50) is enough to close the screen; no UP event is sent.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0);
        t.findViewById(R.id.mainlay).dispatchTouchEvent(down);
        assertTrue(t.isFinishing());
    }

    @Test
    public void dailogAsksAndBothButtonsClose() {
        // The whole scenario runs once per button, each time on a new activity, because the
        // previous one has already finished.
        for (int button : new int[] {R.id.dialogButtonOK, R.id.dialogButtonCancel}) {
            DailogActivity a = start(DailogActivity.class);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("do u want to lock it?", text(d.findViewById(R.id.message)));
            assertEquals("Lock", text(d.findViewById(R.id.dialogButtonOK)));
            d.findViewById(button).performClick();
            assertFalse(d.isShowing());
            assertTrue(a.isFinishing());
        }
    }
}
