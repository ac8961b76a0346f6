/*
 * Lists installed apps in three RecyclerView sections (Advanced Protection, Locked Apps, All
 * Applications) backed by DatabaseHelper tables, with native ads placed into the last section.
 * onViewCreated reads the stored lists and either goes straight to loadNativeAds or, when the
 * "all" list is empty, runs AppScanTask, which scans installed packages, stores them, reloads the
 * lists and then calls loadNativeAds. loadNativeAds ends in insertAds, which places the ads and
 * calls showList to build the sections and the adapter. The window is made non-touchable while
 * loading, and touch comes back in showList or onPostExecute. onActivityResult handles returns
 * from the usage-access and overlay-permission screens.
 */
package app.lock.dialog;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NativeAdViews;

import com.bumptech.glide.Glide;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.IntruderDetails;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.section.Section;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import adapter.AppListAdapter;
import app.core.ads.AdFlags;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import app.helpers.AppHelpers;
import database.DatabaseHelper;
import io.paperdb.Paper;
import model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Passed as the AppListAdapterListener when showList builds the adapter, so row events from the
 * adapter come back to this fragment.
 */
public class AppListFragment extends Fragment implements AppListAdapter.AppListAdapterListener {

    /**
     * Host activity, set in onCreateView, which the framework calls before onViewCreated; the
     * package manager, preferences, window flags and dialogs all go through it.
     */
    public NavigationDrawerMain drawer;
    public RecyclerView appRecycler;
    public Animation mLoadAnimation;

    public String orientation;
    /**
     * Request code for the overlay-permission screen opened by OverlayPermissionListener;
     * onActivityResult shows the tick only for this code and only when the permission is now
     * granted.
     */
    static final int REQUEST_CODE = 11;
    public ImageView statusIcon, orientationButton, searchButton;
    public LinearLayout crossLayout;
    public DatabaseHelper db;
    /**
     * Package names read from the protected-apps table in AppScanTask and used only for contains
     * checks while classifying packages.
     */
    public List<String> allPackages = new ArrayList<>();
    /**
     * Rows of the All Applications section. It holds AppInfo objects and, after insertAds,
     * UnifiedNativeAd objects as well, so code reading it must check each entry's type.
     */
    public List<Object> allApps = new ArrayList<>();
    public AppListAdapter adapter;
    public PackageManager packageManager;
    public ApplicationInfo appInfo;
    public SharedPreferences prefs;
    public Cursor cursor;
    public List<Object> lockedApps = new ArrayList<>();
    public List<Object> advancedApps=new ArrayList<>();
    public AdLoader adLoader;
    /**
     * Native ads collected by the AdLoader callbacks; insertAds may cut it down to two, and it
     * removes these same objects from allApps before placing them again.
     */
    public List<UnifiedNativeAd> ads = new ArrayList<>();

    public ProgressBar progressBar;
    public TextView progressMessage;
    public SettingsStore settingsStore;
    public AppSettings settings;
    /**
     * Section list given to AppListAdapter; showList clears and refills it each time the list is
     * shown.
     */
    public List<Section> mSections = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Runs when a settings screen opened by this fragment returns. Request 20 with usage access
     * granted locks the pending app plus Settings and Play Store and rebuilds the list; any other
     * case on Android M and up only updates the status icon. Example: request 20 returning with
     * usage access still denied on M falls to the second branch, and because 20 is not
     * REQUEST_CODE the cross is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Starts as granted so that below Lollipop, where there is no usage-access check, the lock
        // branch can still run.
        boolean usageStatsEnabled = true;
        try {
            ApplicationInfo applicationInfo = drawer.getPackageManager().getApplicationInfo(getActivity().getPackageName(), 0);

            //if sdk version is previous to lollipop, don't need to check usage access
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                // checkOpNoThrow reports the mode without throwing; only MODE_ALLOWED counts as
                // granted, so default or ignored modes fail the check.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                usageStatsEnabled = (mode == AppOpsManager.MODE_ALLOWED);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package can't be looked up, usage access is treated as not
            // granted.
            usageStatsEnabled = false;
        }

        if (usageStatsEnabled && requestCode == 20) {
            // The pending app's label and package stored in Paper under these keys; the empty
            // default means nothing is pending, and then only the two fixed packages below are
            // locked.
            String app = Paper.book().read("tempname", "");
            String pac = Paper.book().read("temppkg", "");

            if (!app.equals("") && !pac.equals("")) {
                // Settings and Play Store are left to the fixed inserts below so they are not
                // inserted twice.
                if (!app.equalsIgnoreCase("settings") && !app.equalsIgnoreCase("google play store")) {
                    db.lockByPackage(pac);
                    db.insertProtectedApp(app, pac, "pass");
                }
            }

            db.lockByPackage("com.android.settings");
            db.lockByPackage("com.android.vending");
            db.insertProtectedApp("settings", "com.android.settings", "pass");
            db.insertProtectedApp("google play store", "com.android.vending", "pass");
            // Lists are cleared and reloaded from the database so the new lock state shows;
            // allApps is read from the "allapps" table.
            allApps.clear();
            advancedApps.clear();
            mSections.clear();
            statusIcon.setImageResource(R.drawable.tick);
            showStatusFlash();
            allApps = db.getApps("allapps");
            advancedApps = db.getApps("advance");
            lockedApps = db.getApps("locked");
            // insertAds reuses the ads already loaded and ends in showList, which wraps the
            // reloaded lists in new sections.
            insertAds();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The tick needs both the overlay request code and the overlay permission now granted.
            if ((requestCode == REQUEST_CODE) && Settings.canDrawOverlays(getActivity())) {
                statusIcon.setImageResource(R.drawable.tick);
            } else {
                statusIcon.setImageResource(R.drawable.cross);
            }

            showStatusFlash();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db = new DatabaseHelper(getActivity());
        settingsStore = new SettingsStore(getActivity());
        settings = settingsStore.loadSettings();

        // Paper must be initialised before onActivityResult reads the pending app from it.
        Paper.init(requireActivity());
        new Handler();
        packageManager = drawer.getPackageManager();
        // Preferences file that holds "istermf", the flag checked by AppScanTask before showing
        // the terms dialog.
        prefs = drawer.getSharedPreferences("prefs", Context.MODE_PRIVATE);


        // The orientation and search buttons live in the host activity's layout, not in this
        // fragment's view, and are shown while this fragment is active.
        orientationButton = drawer.findViewById(R.id.orientation);
        searchButton  = drawer.findViewById(R.id.search);

        // The spinner is built in code and added to mainlay, centred at 150 by 150 pixels;
        // loadNativeAds shows it and showList hides it.
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
        progressBar.setVisibility(View.GONE);
        mLoadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.lefttoright);
        appRecycler = view.findViewById(R.id.rvAppList);
        RelativeLayout mainlay = view.findViewById(R.id.mainlay);
        crossLayout = view.findViewById(R.id.crosslay);
        statusIcon = view.findViewById(R.id.statusco);
        swipeRefresh = view.findViewById(R.id.pullToRefresh);
        progressMessage = view.findViewById(R.id.progressmessage);

        RelativeLayout.LayoutParams progressParam;
        progressParam = new RelativeLayout.LayoutParams(150, 150);
        progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainlay.addView(progressBar, progressParam);

        orientationButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);

        // Stored lists from the database; whether the "all" query returns rows decides whether a
        // full package scan is needed.
        allApps = db.getApps("all");
        advancedApps = db.getApps("advance");
        lockedApps = db.getApps("locked");

        // Blocks touches on the whole window while the lists load; showList and
        // AppScanTask.onPostExecute clear this flag.
        drawer.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // With stored rows the scan is skipped and only ads are loaded; with none, AppScanTask
        // scans installed packages and calls loadNativeAds when done.
        if(allApps.size() > 0){
            loadNativeAds();
        }
        else{
            new AppScanTask().execute();
        }

        // The intruder dialog is shown only when the settings flag a new intruder and the
        // Pictures/Applock folder exists and contains files.
        if (settings.isNewIntruder) {
            File sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File folder = new File(sdCardDir, "Applock");
            if (folder.isDirectory()) {
                File[] listOfFiles = folder.listFiles();

                if (listOfFiles != null && listOfFiles.length > 0) {
                    // Not cancelable, so only the two buttons below close it.
                    final Dialog dialog = new Dialog(drawer);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.intruderdialog);

                    Button okButton = dialog.findViewById(R.id.dialogButtonOK);
                    ImageView cross = dialog.findViewById(R.id.crossdialog);

                    ImageView capturedIntruder = dialog.findViewById(R.id.showme);
                    // The captured image is shown rotated by 270 degrees.
                    capturedIntruder.setRotation(270);

                    // Show the most recent intruder picture
                    Glide.with(drawer).load(listOfFiles[listOfFiles.length-1].getAbsolutePath()).into(capturedIntruder);

                    // OK opens IntruderDetails but leaves isNewIntruder set; only the cross button
                    // clears the flag and saves it.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            dialog.cancel();
                            startActivity(new Intent(getActivity(), IntruderDetails.class));
                        }
                    });

                    cross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            settings.isNewIntruder = false;
                            settingsStore.saveSettings(settings);
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            }
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No refresh action.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    public AppListFragment() {

    }

    /**
     * Reads the orientation argument, which showList passes on to AppListAdapter; without
     * arguments it stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("param1");
            orientation = getArguments().getString("orientation");
        }
    }

    /**
     * Removes every item from the options menu while this fragment is shown.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * The host must be a NavigationDrawerMain or this cast throws; drawer is used from
     * onViewCreated onward.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawer = (NavigationDrawerMain) getActivity();
        return inflater.inflate(R.layout.pattern_fragment_layout, container, false);
    }

    /**
     * orientationButton and searchButton are set in onViewCreated, which runs before onResume.
     * Only AdView entries in allApps are resumed; the native ads placed by insertAds are
     * UnifiedNativeAd objects and do not match this check.
     */
    @Override
    public void onResume() {
        orientationButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        for (Object obj: allApps) {
            if (obj instanceof com.google.android.gms.ads.AdView) {
                ((com.google.android.gms.ads.AdView) obj).resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Scans installed packages off the main thread, classifies each against the protected
     * packages, stores the rows in the "allapps" table and reloads all three lists. onPostExecute
     * then runs on the main thread to restore touch, load ads and show the terms dialog.
     */
    public final class AppScanTask extends AsyncTask<Void, Void, String> {

        // Enclosing fragment, used by the dialog listeners.
        final AppListFragment outer = AppListFragment.this;

        @SuppressLint("CommitPrefEdits")
        @Override
        public String doInBackground(Void... params) {
            // Reads every protected app row; the cursor is closed once all package names have been
            // copied into allPackages.
            cursor = db.getAllProtectedApps();

            // Column 1 holds the package name. allPackages is never cleared, so a second scan
            // appends duplicates; the contains checks below still give the same answer.
            while (cursor.moveToNext()) {
                String pac = cursor.getString(1);
                allPackages.add(pac);
            }
            cursor.close();

            packageManager = drawer.getPackageManager();
            // allApps and lockedApps start empty for the scan, while advancedApps is appended to;
            // all three are replaced from the database at the end.
            allApps = new ArrayList<>();lockedApps = new ArrayList<>();
            List<PackageInfo> packageInfoList = drawer.getPackageManager()
                    .getInstalledPackages(0);

            // Each package goes to one branch. Settings or Play Store go to advancedApps, and also
            // to allApps when not yet protected. This app itself is dropped. A protected
            // launchable app goes to lockedApps, and an unprotected launchable app goes to
            // allApps. Example: an unprotected launchable non-system package becomes an allApps
            // entry with lock_off, "Third-party application" and advanced false. Packages other
            // than Settings and Play Store that have no launch intent are skipped.
            for (int i = 0; i < packageInfoList.size(); ++i) {
                PackageInfo packageInfo = packageInfoList.get(i);
                try {
                    appInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                //Settings and Play Store go to advanced protection, this app itself is skipped
                if (packageInfoList.get(i).packageName.equalsIgnoreCase("com.android.settings")
                        || packageInfoList.get(i).packageName.equalsIgnoreCase("com.android.vending")
                        || packageInfoList.get(i).packageName.equalsIgnoreCase("com.zennolix.secure.lock.hide.cover.security.pin.pattern")) {
                    // Protected Settings appears only in advancedApps with lock_on; unprotected
                    // Settings is added to advancedApps with lock_off and to allApps with the
                    // advanced flag set to true.
                    if (packageInfoList.get(i).packageName.equalsIgnoreCase("com.android.settings")) {

                        if (allPackages.contains(packageInfoList.get(i).packageName)) {
                            // The getActivity check skips adding the row when the fragment is no
                            // longer attached to an activity.
                            if (getActivity() != null)
                                advancedApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_on, packageInfoList.get(i).packageName,
                                        "Uninstalling or force-stop prevention"));
                        } else {
                            if (getActivity() != null)
                                advancedApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_off, packageInfoList.get(i).packageName,
                                        "Uninstalling or force-stop prevention"));

                            allApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                    packageInfo.applicationInfo), R.drawable.lock_off, packageInfoList.get(i).packageName,
                                    "Uninstalling or force-stop prevention", true));
                        }

                    } else if (packageInfoList.get(i).packageName.equalsIgnoreCase("com.android.vending")) {

                        // Play Store follows the same rule as Settings, with its own description.
                        if (allPackages.contains(packageInfoList.get(i).packageName)) {
                            if (getActivity() != null)
                                advancedApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_on, packageInfoList.get(i).packageName,
                                        "Installing or uninstalling prevention"));
                        } else {
                            if (getActivity() != null)
                                allApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_off, packageInfoList.get(i).packageName,
                                        "Installing or uninstalling prevention", true));

                            advancedApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                    packageInfo.applicationInfo), R.drawable.lock_off, packageInfoList.get(i).packageName,
                                    "Installing or uninstalling prevention"));
                        }
                    }
                } else if (allPackages.contains(packageInfoList.get(i).packageName)) {
                    // Protected packages are listed as locked only when they have a launch intent.
                    if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                        // The FLAG_SYSTEM bit of appInfo picks the description shown for the row.
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            if (getActivity() != null)
                                lockedApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_on, packageInfoList.get(i).packageName,
                                        "System application"));

                        } else {
                            if (getActivity() != null)
                                lockedApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_on, packageInfoList.get(i).packageName,
                                        "Third-party application"));
                        }
                    }
                } else {
                    // Unprotected launchable apps go to All Applications with lock_off and the
                    // advanced flag false.
                    if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            if (getActivity() != null)
                                allApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_off, packageInfoList.get(i).packageName,
                                        "System application", false));
                        } else {
                            if (getActivity() != null)
                                allApps.add(new AppInfo(AppHelpers.getAppLabel(AppListFragment.this,
                                        packageInfo.applicationInfo), R.drawable.lock_off, packageInfoList.get(i).packageName,
                                        "Third-party application", false));
                        }
                    }
                }
            }

            // Writes each collected allApps entry as a row of the "allapps" table, with lock set
            // to 0, through DatabaseHelper's writable database.
            if (allApps.size() > 0) {
                SQLiteOpenHelper databaseHelper = db;
                SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                for (int i = 0; i < allApps.size(); i++) {
                    ContentValues values = new ContentValues();
                    // The cast holds because allApps was rebuilt above with AppInfo entries only;
                    // ads are added later by insertAds.
                    AppInfo app = (AppInfo) allApps.get(i);
                    values.put("myappname", app.appName);
                    values.put("mypackage", app.packageName);
                    values.put("status", app.status);
                    values.put("advance", app.advanced);
                    values.put("lock", 0);
                    writableDatabase.insert("allapps", null, values);
                }
                writableDatabase.close();
            }

            // Lists are reloaded from the database so the sections show the stored rows, not only
            // what this scan collected.
            allApps.clear();
            allApps = db.getApps("allapps");
            advancedApps = db.getApps("advance");
            lockedApps = db.getApps("locked");
            return null;
        }

        @SuppressLint("CommitPrefEdits")
        @Override
        public void onPostExecute(String s) {
            drawer.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // loadNativeAds ends in insertAds and showList, which build the adapter from the lists
            // reloaded in doInBackground.
            loadNativeAds();


            // The terms dialog appears until TermsAcceptListener stores "istermf" as true.
            if (!prefs.getBoolean("istermf", false)) {
                final Dialog dialog = new Dialog(drawer);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so it closes only through its OK button.
                dialog.setCancelable(false);
                //noinspection ConstantConditions
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.termandconditiondialog);

                TextView gototext = dialog.findViewById(R.id.gototext);
                Button okButton = dialog.findViewById(R.id.dialogButtonOK);
                gototext.setOnClickListener(new TermsLinkListener(this));

                // The listener receives this task so it can reach the fragment through outer.
                okButton.setOnClickListener(new TermsAcceptListener(this, dialog));

                dialog.show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Static entry point used by the ad failure callback; it places whatever ads have loaded so
     * far.
     */
    public static void retryAds(AppListFragment context) {
        context.insertAds();
    }

    /**
     * Merges the loaded native ads into allApps and shows the list. With no ads it shows the list
     * at once and never reaches the rescan below for an empty list.
     */
    public final void insertAds() {
        if (ads.size() <= 0) {
            showList();
            return;
        }
        // Ads already placed by an earlier call of this batch are taken out before placing again.
        allApps.removeAll(ads);
        // With 20 or fewer app rows at most two ads are kept. This trims the shared ads list
        // itself, so the dropped ads are gone for later calls too.
        if ((allApps.size() <= 20) && (ads.size() > 2)) {
            ads.subList(2, ads.size()).clear();
        }

        // Spread the ads evenly through the list, starting at position 3
        int offset = allApps.size() / (ads.size() + 1);
        int index = 3;
        for (UnifiedNativeAd ad : ads) {
            if(allApps.size() > index) {
                allApps.add(index, ad);
                index = index + offset;
            }
        }

        // An empty list after placement starts a fresh scan with touch blocked; the scan's
        // onPostExecute calls loadNativeAds again.
        if(allApps.size() > 0) {
            showList();
        }
        else {
            drawer.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new AppScanTask().execute(new Void[0]);
        }
    }

    /**
     * Rebuilds the sections. Advanced Protection is always present, even when empty; Locked Apps
     * appears only when non-empty.
     */
    public void showList() {
        // The sections wrap the current list objects, so whenever a list field is replaced by a
        // new list, showList must run again for the adapter to see it. A new adapter is built on
        // each call, and touch on the window is restored at the end.
        progressBar.setVisibility(View.GONE);
        progressMessage.setVisibility(View.GONE);
        mSections.clear();
        mSections.add(new Section("Advanced Protection", advancedApps));
        if (lockedApps.size() != 0) {
            mSections.add(new Section("Locked Apps", lockedApps));
        }
        mSections.add(new Section("All Applications", allApps));
        adapter = new AppListAdapter(drawer, mSections, orientation, mLoadAnimation, AppListFragment.this);

        appRecycler.setAdapter(adapter);
        appRecycler.addItemDecoration(new DividerItemDecoration(drawer, DividerItemDecoration.VERTICAL));

        drawer.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * When NativeAdViews.isAdsEnabled(getActivity()) holds, up to 5 native ads are requested and the list waits for them.
     * Otherwise the list is shown at once without ads.
     */
    public final void loadNativeAds() {
        // While ads load, the spinner and message stay visible; insertAds hides them through
        // showList.
        if (NativeAdViews.isAdsEnabled(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            progressMessage.setText("Loading your apps \nPlease wait...");
            progressMessage.setVisibility(View.VISIBLE);

            // A new AdLoader is built on each call, using the ad unit id from AdFlags.
            AdLoader.Builder builder = new AdLoader.Builder(drawer, AdFlags.nativeAdUnitId);
            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // A native ad loaded successfully, check if the ad loader has finished loading
                            // and if so, insert the ads into the list.
                            ads.add(unifiedNativeAd);
                            if (!adLoader.isLoading()) {
                                // Both this callback and the failure callback may call insertAds.
                                // Because insertAds removes earlier ads from allApps before
                                // placing them, repeated calls do not duplicate ads.
                                insertAds();
                            }
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A native ad failed to load, insert the ads loaded so far into the list.
                            Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                    + " load another.");
                            // The failure path places whatever is in ads, which may be empty; in
                            // that case insertAds shows the list without ads.
                            retryAds(AppListFragment.this);
                        }
                    }).build();

            // Load the Native ads.
            adLoader.loadAds(new AdRequest.Builder().build(), 5);
        }
        else {
            // With ads disabled nothing is requested, and insertAds places only what is already in
            // ads.
            insertAds();
        }
    }

    /**
     * Briefly shows crossLayout, which holds statusIcon: it fades in, and when that animation ends
     * the layout is hidden and a fade-out animation is started on it.
     */
    public final void showStatusFlash() {
        Animation fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeini);
        crossLayout.startAnimation(fadein);
        crossLayout.setVisibility(View.VISIBLE);
        fadein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
                crossLayout.setVisibility(View.GONE);
                crossLayout.startAnimation(fadeout);
                fadeout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
