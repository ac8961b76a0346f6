/*
 * Dialog button handler for the unlock-method screen that cancels the dialog it is attached to and
 * does nothing else.
 */
package app.core;

import android.content.DialogInterface;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.UnlockMethodActivity;

public class UnlockMethodCancelListener implements DialogInterface.OnClickListener {

    public final UnlockMethodActivity activity;

    public UnlockMethodCancelListener(UnlockMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
