/*
 * On each timer tick, compares the foreground package with the locked apps from the service's
 * store and, on a match, starts a lock activity for it. Otherwise it records a package it has not
 * seen before. The static BackgroundServices.serviceStartCount acts as a gate. A value of 0 runs
 * the check, 1 is set once a lock screen is launched, and 2 is set while this app is in front. The
 * gate reopens only when the foreground moves to a different app. appEntries maps each package to
 * a timestamp used for the grace period. The Paper keys hideicon and iconchange choose which lock
 * activity opens.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Creat2pass;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;
import model.IdHolder;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Checks the foreground app and opens the lock screen when it is a locked app.
 */
public class AppCheckTask extends TimerTask {
    /**
     * Service whose shared fields this task reads and writes: appEntries, previousPackage,
     * foregroundPackage, serviceIntent and appInfoStore.
     */
    public final BackgroundServices service;

    public AppCheckTask(BackgroundServices service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Only a count of 0 runs the lock check; any other value means a lock screen was just
        // launched or this app is in front.
        if (BackgroundServices.serviceStartCount == 0) {
            Cursor cursor = service.appInfoStore.getLockedApps();
            ArrayList<String> allapps = new ArrayList<>();
            ArrayList<String> allappsnames = new ArrayList<>();
            // Column 1 holds the package and column 2 the display name, so both lists share
            // indices and position later picks the matching name.
            while (cursor.moveToNext()) {
                Log.i("Count", "=========" + service.getForegroundAppPackage());
                allapps.add(cursor.getString(1));
                allappsnames.add(cursor.getString(2));
            }
            cursor.close();
            if (allapps.contains(service.getForegroundAppPackage())) {
                int position = allapps.indexOf(service.getForegroundAppPackage());
                position = (position == -1) ? position + 1 : position;
                // Set before the lock screen opens so that following ticks skip this check until
                // the foreground app changes.
                BackgroundServices.serviceStartCount = 1;
                service.foregroundPackage = service.getForegroundAppPackage();
                // false while the grace period since the last unlock is still running
                boolean showLock = true;
                // With hideicon on, Creat2pass is always chosen and the stored time is not
                // refreshed in this branch, so the grace period counts from when the entry was
                // written.
                if (Paper.book().read("hideicon", false)) {
                    if (!service.appEntries.containsKey(service.getForegroundAppPackage())) {
                        service.appEntries.put(service.getForegroundAppPackage(), new IdHolder(service.getForegroundAppPackage(), System.currentTimeMillis()));
                        service.serviceIntent = new Intent(service.appContext, Creat2pass.class);
                    } else {
                        long pr = service.appEntries.get(service.getForegroundAppPackage()).value;
                        long cur = System.currentTimeMillis();
                        long differentmillis = cur - pr;
                        // briefvalue is stored as a string and rounded to whole milliseconds. For
                        // example, a stored time of 10000, now 12500 and briefvalue 5000 give 2500
                        // < 5000, so no lock screen opens.
                        long graceMillis = Math.round(Double.parseDouble(Paper.book().read("briefvalue", "0")));
                        if (differentmillis < graceMillis) {
                            showLock = false;
                        } else {
                            service.serviceIntent = new Intent(service.appContext, Creat2pass.class);

                        }
                    }
                } else {
                    if (!service.appEntries.containsKey(service.getForegroundAppPackage())) {
                        service.appEntries.put(service.getForegroundAppPackage(), new IdHolder(service.getForegroundAppPackage(), System.currentTimeMillis()));
                        if (Paper.book().read("iconchange", false)) {
                            service.serviceIntent = new Intent(service.appContext, Creat2pass.class);

                        } else {
                            service.serviceIntent = new Intent(service.appContext, CreatPass.class);

                        }
                    } else {
                        long pr = service.appEntries.get(service.getForegroundAppPackage()).value;
                        long cur = System.currentTimeMillis();
                        long differentmillis = cur - pr;
                        // The entry is reset to now before the comparison, so each return to the
                        // app restarts the grace window.
                        service.appEntries.put(service.getForegroundAppPackage(), new IdHolder(service.previousPackage, System.currentTimeMillis()));
                        long graceMillis = Math.round(Double.parseDouble(Paper.book().read("briefvalue", "0")));
                        if (differentmillis < graceMillis) {
                            showLock = false;
                        } else {
                            if (Paper.book().read("iconchange", false)) {
                                service.serviceIntent = new Intent(service.appContext, Creat2pass.class);

                            } else {
                                service.serviceIntent = new Intent(service.appContext, CreatPass.class);
                            }

                        }

                    }

                }
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // service context, not from an activity.
                if (showLock) {
                    service.serviceIntent.putExtra("name", allappsnames.get(position));
                    service.serviceIntent.putExtra("pack", service.getForegroundAppPackage());
                    service.serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.appContext.startActivity(service.serviceIntent);
                }
                service.previousPackage = service.foregroundPackage;
            } else {
                SQLiteOpenHelper appInfoStore = service.appInfoStore;
                ArrayList<String> allappsf = new ArrayList<>();
                // The app is not locked, so every known package is read from allapps to decide
                // whether this one is new.
                Cursor appsCursor = appInfoStore.getReadableDatabase().rawQuery("select * from allapps order by myappname", null);
                if (appsCursor != null) {
                    appsCursor.moveToFirst();
                    while (!appsCursor.isAfterLast()) {
                        allappsf.add(appsCursor.getString(appsCursor.getColumnIndex("mypackage")));
                        appsCursor.moveToNext();
                    }
                    appsCursor.close();
                }
                String packagename = service.getPackageName();
                Intent myintent = new Intent(Intent.ACTION_MAIN);
                myintent.addCategory(Intent.CATEGORY_HOME);
                try {
                    ResolveInfo resolveInfo = service.getPackageManager().resolveActivity(myintent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    final String currentLauncherPackage = resolveInfo.activityInfo.packageName;
                    // Only packages missing from allapps are saved, and the home launcher and this
                    // app itself are left out.
                    if (!allappsf.contains(service.getForegroundAppPackage())) {
                        if (!currentLauncherPackage.equalsIgnoreCase(service.getForegroundAppPackage()) && !packagename.equalsIgnoreCase(service.getForegroundAppPackage())) {
                            service.saveAppInfo(service.appContext, service.getForegroundAppPackage());
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as resolving the home activity, is logged and the package
                    // is not saved.
                    Log.i("BBC", "run: Exception");
                }


            }

        } else {

            // While the gate is closed, the foreground app is stamped with the current time on
            // each tick, so its grace period runs from the last tick it was in front.
            service.appEntries.put(service.getForegroundAppPackage(), new IdHolder(service.previousPackage, System.currentTimeMillis()));

        }
        if (!service.getForegroundAppPackage().equals(service.getPackageName())) {
            boolean kk = BackgroundServices.serviceStopCount == 1;
            // Moving from the locked app to any app other than this one reopens the gate for the
            // next tick.
            if (!service.getForegroundAppPackage().equals(service.foregroundPackage)) {
                BackgroundServices.serviceStartCount = 0;
            }
        }
        // When this app's lock screen is in front, count 2 keeps the check off. Returning to the
        // same locked app leaves foregroundPackage unchanged, so the gate stays closed until a
        // different app appears.
        if (service.getForegroundAppPackage().equals(service.getPackageName())) {
            BackgroundServices.serviceStartCount = 2;
        }

    }
}
