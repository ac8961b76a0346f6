/*
 * Applies the relock delay picked in a radio dialog. It turns the button label into milliseconds,
 * shows the label, writes the value to Paper and the settings store and sets the toggle image. It
 * then stops any running background service and starts it again so the new value is used. The
 * dialog is cancelled and the fragment's pendingFlag is set even when the button turns out
 * unchecked.
 */
package app.lock.dialog;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;

import io.paperdb.Paper;

public class IntervalRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final LockSettingsFragment activity;
    private final Dialog dialog;

    public IntervalRadioListener(LockSettingsFragment activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = group.findViewById(checkedId);

        if (rb.isChecked()) {
            String regex = " ";
            String strInput = rb.getText().toString();
            activity.lockDelayText.setText(strInput);
            String[] strOutput = strInput.split(regex, 2);
            // The label is read as a number, a space and a unit: a unit starting with s counts as
            // seconds, so "30 seconds" gives 30000, and any other unit multiplies by 59000, so "1
            // minute" gives 59000. A label with no space leaves strOutput with one element and
            // throws here.
            if (strOutput[1].substring(0, 1).equals("s")) {
                activity.settings.briefExit = (Long.valueOf(strOutput[0])) * 1000;
            } else {
                activity.settings.briefExit = (Long.valueOf(strOutput[0])) * 1000 * 59;
            }
            String timecount = Long.toString(activity.settings.briefExit);
            Paper.book().write("briefvalue", timecount);
            activity.settingsStore.saveSettings(activity.settings);
            // A count of zero shows the toggle off, and any other count shows it on.
            if (strOutput[0].equals("0"))
                activity.briefExistImage.setImageResource(R.drawable.toggle_off);
            else
                activity.briefExistImage.setImageResource(R.drawable.toggle_on);

            // (re)start the background service with the new interval
            activity.backgroundService = new BackgroundServices();
            System.out.println(activity.settings.briefExit);
            activity.serviceIntent = new Intent(activity.getActivity(), activity.backgroundService.getClass());
            Class<?> serviceClass = activity.backgroundService.getClass();
            boolean running = false;
            ActivityManager manager = (ActivityManager) activity.activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for a running service whose class name matches BackgroundServices; on Android
            // O and later, getRunningServices lists only this app's own services.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    Log.i("Service status", "Running");
                    running = true;
                    break;
                }
            }
            if (!running) {
                Log.i("Service status", "Not running");
            } else {
                activity.activity.stopService(activity.serviceIntent);
                activity.serviceIntent.putExtra("value", 10);
            }
            // Up to API 26 a plain start is used; later versions use startForegroundService, which
            // requires the service to call startForeground soon after starting.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                activity.activity.startService(activity.serviceIntent);
            } else {
                System.out.println("Service started");
                activity.activity.startForegroundService(activity.serviceIntent);
            }
        }
        dialog.cancel();
        activity.pendingFlag = true;
    }
}
