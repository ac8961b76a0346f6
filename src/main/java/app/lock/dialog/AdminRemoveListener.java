/*
 * Click handler that closes the dialog and removes the fragment's admin component as device
 * administrator. It then shows the fragment's toggle image as off and saves isProtected as false
 * through the settings store.
 */
package app.lock.dialog;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;

public class AdminRemoveListener implements View.OnClickListener {
    private final LockSettingsFragment activity;
    private final Dialog dialog;

    public AdminRemoveListener(LockSettingsFragment activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        //remove this application as device admin
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity.activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        devicePolicyManager.removeActiveAdmin(activity.adminComponent);
        activity.advanceOnOffImage.setImageResource(R.drawable.toggle_off);
        // These updates run only after removeActiveAdmin returns, so if that call throws, neither
        // the image nor the saved setting changes.
        activity.settings.isProtected = false;
        activity.settingsStore.saveSettings(activity.settings);
    }
}
