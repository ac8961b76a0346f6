/*
 * Click handler whose only effect is dismissing its dialog; the constructor takes the fragment but
 * does not keep it.
 */
package app.lock.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogListener(LockSettingsFragment activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
