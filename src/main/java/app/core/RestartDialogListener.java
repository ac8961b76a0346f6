/*
 * Dialog button handler that dismisses the dialog and starts CreatPass with
 * FLAG_ACTIVITY_CLEAR_TOP. finishAffinity then finishes NavigationDrawerMain together with the
 * activities below it in the task that share its affinity.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;

public class RestartDialogListener implements DialogInterface.OnClickListener {

    public final NavigationDrawerMain navigationDrawer;

    public RestartDialogListener(NavigationDrawerMain navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(navigationDrawer, CreatPass.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        navigationDrawer.startActivity(intent);
        navigationDrawer.finishAffinity();
    }
}
