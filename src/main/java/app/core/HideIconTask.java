/*
 * Runs after the icon is hidden. It sets the toggle and loading UI and records hideIcon = true in
 * Paper storage and in the activity's settings store. It then builds an Intent for
 * BackgroundServices on the activity. If the app holds usage-stats access, it restarts that
 * service when it is already running, or starts it otherwise. It ends with a toast and an ad from
 * AdDisplayer.showAd.
 */
package app.core;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.HideIconDetail;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;

import app.core.ads.AdDisplayer;

import io.paperdb.Paper;

public class HideIconTask implements Runnable {
    public final HideIconDetail detail;

    public HideIconTask(HideIconDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        detail.loadingBar.setVisibility(View.GONE);
        detail.hideImage.setImageResource(R.drawable.toggle_on);
        detail.hideState.hideIcon = true;
        // The flag goes to two stores: Paper under key "hideicon", and prefsStore through
        // hideState. Code reading either store sees the new value.
        Paper.book().write("hideicon", true);
        detail.prefsStore.saveSettings(detail.hideState);
        detail.backgroundServices = new BackgroundServices();
        detail.intent = new Intent(detail, detail.backgroundServices.getClass());

        // mode starts at 0, which equals AppOpsManager.MODE_ALLOWED. On KitKat and below, where
        // the check is skipped, usage access is therefore treated as granted.
        int mode = 0;

        PackageManager packageManager = detail.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(detail.getPackageName(), 0);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsManager = (AppOpsManager) detail.getSystemService(Context.APP_OPS_SERVICE);
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Treat a missing package as no usage access
            mode = 1;
        }
        // (Re)start the background service only when usage access is granted
        if (mode == AppOpsManager.MODE_ALLOWED) {

            Class<? extends BackgroundServices> serviceClass = detail.backgroundServices.getClass();

            boolean serviceRunning = false;

            // Scans the running services for one whose class name matches BackgroundServices, and
            // stops at the first match.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) detail.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                    serviceRunning = true;
                    Log.i("Service status", "Running");
                    break;
                }
            }

            if (serviceRunning) {

                // A service that is already running is stopped and started again, so it goes
                // through a fresh start after the setting above is saved.
                detail.stopService(detail.intent);

                // API level O and below use a plain startService. Newer levels call
                // startForegroundService, which requires the started service to move to the
                // foreground shortly after.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {

                    detail.startService(detail.intent);

                } else {

                    System.out.println("Service started");
                    detail.startForegroundService(detail.intent);
                }

            } else {
                Log.i("Service status", "Not running");

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {

                    detail.startService(detail.intent);

                } else {

                    System.out.println("Service started");
                    detail.startForegroundService(detail.intent);
                }
            }
        }
        Toast.makeText(detail, "Icon hidden successfully", Toast.LENGTH_SHORT).show();
        AdDisplayer.showAd(detail, null);

    }

}
