/*
 * On screen-on, with the Paper flag relock set, this receiver reads the protected apps from the
 * database and finds the most recently used package. If that package is protected, it opens a lock
 * screen for it in a new task: Creat2pass when hideicon or iconchange is set, CreatPass otherwise.
 * The database helper and Paper are set up on every broadcast before the action is checked.
 * Screen-off and any other action end without further effect.
 */
package app.lock.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Creat2pass;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;

import database.DatabaseHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ScreenStateReceiver extends BroadcastReceiver {
    public Context context;

    /**
     * Returns the literal "NULL" when nothing is found. Below Lollipop it takes the first running
     * process; otherwise it takes the package with the latest last-used time among recent daily
     * usage stats.
     */
    @SuppressLint("WrongConstant")
    public String getForegroundPackage() {
        String currentApp = "NULL";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            currentApp = tasks.get(0).processName;
        } else {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // The window is the last 1,000,000 ms, about 16.7 minutes; without usage-access
            // permission the list comes back empty and the result stays "NULL".
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            if (appList != null && appList.size() > 0) {
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    // Keying by last-used time makes the map's last key the newest app; two apps
                    // with the same time keep only the one that comes later in the list.
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!mySortedMap.isEmpty()) {
                    currentApp = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                }
            }
        }
        return currentApp;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Log.e("LOB", "onReceive");
        // Stored so that getForegroundPackage can reach system services; it has to be set before
        // that method runs.
        context = ctx;
        new DatabaseHelper(context);
        Paper.init(context);
        BackgroundServices bs = new BackgroundServices();
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            return;
        }
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Log.e("Screen ", "awaked now");
            Log.e("Screen2 ", String.valueOf(Paper.book().read("relock", false)));
            boolean relock = Paper.book().read("relock", false);
            if (relock) {
                Intent i = null;
                Cursor cursor = new DatabaseHelper(context).getAllProtectedApps();
                List<String> appNameList = new ArrayList<>();
                List<String> pkgNameList = new ArrayList<>();
                // Column 0 is read as the app name and column 1 as the package; only the package
                // list is checked afterwards.
                while (cursor.moveToNext()) {
                    Log.i("Count", "=========  " + getForegroundPackage());
                    appNameList.add(cursor.getString(0));
                    pkgNameList.add(cursor.getString(1));
                }
                cursor.close();
                // The foreground package is queried again here and once more for the extra, so the
                // lock screen could receive a different package if the foreground app changed in
                // between.
                if (pkgNameList.contains(getForegroundPackage())) {

                    boolean ok = Paper.book().read("hideicon", false);
                    boolean ok2 = Paper.book().read("iconchange", false);
                    if (ok || ok2) {
                        i = new Intent(context, Creat2pass.class);

                    } else {
                        i = new Intent(context, CreatPass.class);
                    }
                    i.putExtra("pack", getForegroundPackage());
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
            return;
        }
    }
}
