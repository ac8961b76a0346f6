/*
 * Handles the OK button of the terms dialog shown by AppScanTask.onPostExecute. It dismisses that
 * dialog and stores "istermf" as true so the terms dialog is not shown again. After 500 ms it
 * shows a non-cancelable floating window permission dialog, whose button is handled by
 * OverlayPermissionListener.
 */
package app.lock.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;

public class TermsAcceptListener implements View.OnClickListener {

    public final Dialog dialog;
    public final AppListFragment.AppScanTask scanTask;

    public TermsAcceptListener(AppListFragment.AppScanTask scanTask, Dialog dialog) {
        this.scanTask = scanTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Reaches the fragment's prefs through the task's outer field; apply saves the flag
        // without blocking the click.
        SharedPreferences.Editor e = scanTask.outer.prefs.edit();
        e.putBoolean("istermf", true);
        e.apply();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ask for draw over permission
                final Dialog dialog = new Dialog(scanTask.outer.drawer);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //noinspection ConstantConditions
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom2);

                TextView dialogText = dialog.findViewById(R.id.text);
                TextView message = dialog.findViewById(R.id.message);
                TextView code = dialog.findViewById(R.id.code);
                // The code view of the custom2 layout is not used here and is hidden.
                code.setVisibility(View.GONE);

                dialogText.setText("Floating Window Permission");
                message.setText("To ensure AppLock operates smoothly " +
                        "on your device please activate the Floating Window Permission.");
                Button cancelButton = dialog.findViewById(R.id.dialogButtonOK);
                // The dialog's single button starts the permission request rather than only
                // closing the dialog.
                cancelButton.setOnClickListener(new OverlayPermissionListener(scanTask.outer,dialog));

                dialog.show();
            }
        }, 500);

    }
}
