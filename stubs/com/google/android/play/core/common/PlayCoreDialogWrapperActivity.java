// Stand-in for Play Core PlayCoreDialogWrapperActivity, which hosts Play dialogs. With no review to
// show here (the review request always fails), it is never started.
package com.google.android.play.core.common;

import android.app.Activity;
import android.content.Context;

public class PlayCoreDialogWrapperActivity extends Activity {
    /** Switches the activity on; the stand-in needs no switching. */
    public static void a(Context context) {
    }
}
