// Stand-in for Play Core PlayCoreDialogWrapperActivity, which hosts Play dialogs. No dialog can be
// had here: it answers its result receiver at once and finishes.
package com.google.android.play.core.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

public class PlayCoreDialogWrapperActivity extends Activity {
    /** Switches the activity on; the stand-in needs no switching. */
    public static void a(Context context) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver", ResultReceiver.class);
        if (receiver != null) {
            receiver.send(0, new Bundle());
        }
        finish();
    }
}
