/*
 * Click handler for a dialog button that closes the dialog and opens the system screen asking the
 * user to make the fragment's admin component a device administrator.
 */
package app.lock.dialog;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;

public class AdminEnableListener implements View.OnClickListener {
    private final LockSettingsFragment activity;
    private final Dialog dialog;

    public AdminEnableListener(LockSettingsFragment activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        //enable admin
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, activity.adminComponent);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                "This permission is only be used to stop intruders from uninstalling this application. AppLock will never use this permission to access your private data.");
        // The system screen reports back through the fragment's activity-result handling under
        // request code 16.
        activity.startActivityForResult(intent, 16);
    }
}
