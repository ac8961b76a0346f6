/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The stored
 * NavigationDrawerMain and the button index are not used.
 */
package app.core;

import android.content.DialogInterface;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final NavigationDrawerMain navigationDrawer;

    public DialogDismissListener(NavigationDrawerMain navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A null dialog is skipped rather than dereferenced.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
