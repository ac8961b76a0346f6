/*
 * Runs the main screen of an app locker: a two-page tab pager (an app list and lock settings) with
 * a side drawer, a search overlay that toggles locks on listed apps, a remove-ads purchase, an
 * in-app update check, and the start of BackgroundServices once usage access is granted. Searching
 * loads apps from DatabaseHelper in LoadAppsTask, wraps them in an AppListAdapter, and each tap
 * writes the lock change back to the database and sets searchActive. Closing the search rebuilds
 * the pager from the stored orientation only when searchActive is set. Permission requests return
 * through onActivityResult, which records the default locks and starts the service. The list or
 * grid choice is kept in the "prefs" SharedPreferences under "orientation" and reaches
 * AppListFragment through TabPagerAdapter.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.internal.view.SupportMenu;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.util.NativeAdViews;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import e.c.a.a.b_2;
import e.c.a.a.c_2;
import e.c.a.a.e_2;
import e.c.a.a.f_2;
import e.c.a.a.j_2;
import e.c.a.a.k_2;
import e.c.a.a.l;
import e.c.a.a.s;
import e.c.a.a.t;
import e.c.a.a.w;
import e.c.a.a.x;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.adapter.AppListAdapter;
import app.core.*;
import app.core.ads.AdFlags;
import database.DatabaseHelper;
import model.AppInfo;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.listener.RecyclerItemClickListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Most state is kept in public fields rather than locals because the anonymous listeners built in
 * onCreate and onResume, and the helper objects given this activity, read and replace it long
 * after those methods return.
 */
public class NavigationDrawerMain extends AppCompatActivity  {
  public Animation slideAnimation;
  public BackgroundServices backgroundService;
  public b_2 billingClient;
  public LinearLayout clearSearchLayout;
  public ImageView drawerIcon;
  public DrawerLayout drawerLayout;
  public EditText searchEdit;
  public RelativeLayout searchEndLayout;
  public RelativeLayout searchLayout;
  public LinearLayout searchNativeAdLayout;
  public RecyclerView searchList;
  public LinearLayout nativeAdLayout;
  public NativeAd nativeAd;
  public ImageView backArrowIcon;

  public ImageView orientationButton;
  public ImageView searchIcon;
  public Intent serviceIntent;
  public ImageView statusIcon;
  public LinearLayout successStatusLayout;

  public SharedPreferences prefs;


  public DatabaseHelper appDatabase;

  /**
   * Reassigned in several places: LoadAppsTask, onActivityResult, and onItemClick, which points it
   * at the search adapter's filteredList. After that, clear() empties the same list object the
   * adapter holds.
   */
  public List<AppInfo> appList = new ArrayList<>();

  /**
   * Set only when a tap in search finds usage access missing, so that onActivityResult can lock
   * that app once access is granted.
   */
  public AppInfo selectedApp;
  public String selectedAppName;
  public String selectedPackageName;


  /**
   * Holds "list" or "grid", read from prefs with "list" as the default.
   */
  public String orientation;
  public PackageManager packageManager;
  public NavigationView navigationView;

  public TabLayout tabLayout;
  public ViewPager2 viewPager;
  public ImageView removeAdsIcon;

  public ScrollView fbMainScroll20;
  public AppListAdapter searchAdapter;
  /**
   * Set to TRUE when a lock changes while search is open. Back handling then rebuilds the pager so
   * the tabs show the new state, and resets it to FALSE.
   */
  public Boolean searchActive = Boolean.FALSE;
  public RelativeLayout belowEndLayout;
  public ScrollView searchFbMainScroll;

  /**
   * The tab layout's first child holds the tab views in order: index 0 is the left "Apps" tab and
   * index 1 the right "Settings" tab. Each tab's padding is read before the background is swapped
   * and restored afterwards, because setting a background drawable can replace a view's padding
   * with the drawable's own. A missing tab view is skipped.
   */
  public static void setTabIconBackgrounds(NavigationDrawerMain mainActivity, int leftDrawable, int rightDrawable) {
    ViewGroup viewGroup = (ViewGroup) mainActivity.tabLayout.getChildAt(0);
    View childAt = viewGroup.getChildAt(0);
    View childAt2 = viewGroup.getChildAt(1);
    if (childAt != null) {
      int paddingStart = childAt.getPaddingStart();
      int paddingTop = childAt.getPaddingTop();
      int paddingEnd = childAt.getPaddingEnd();
      int paddingBottom = childAt.getPaddingBottom();
      ViewCompat.setBackground(childAt, AppCompatResources.getDrawable(childAt.getContext(), leftDrawable));
      childAt.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }
    if (childAt2 != null) {
      int paddingStart2 = childAt2.getPaddingStart();
      int paddingTop2 = childAt2.getPaddingTop();
      int paddingEnd2 = childAt2.getPaddingEnd();
      int paddingBottom2 = childAt2.getPaddingBottom();
      ViewCompat.setBackground(childAt2, AppCompatResources.getDrawable(childAt2.getContext(), rightDrawable));
      childAt2.setPaddingRelative(paddingStart2, paddingTop2, paddingEnd2, paddingBottom2);
    }
  }


  @SuppressLint("WrongConstant")
  public final boolean hasUsageAccess() {
    boolean granted = false;
    try {
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
      // Usage access is treated as granted on API 19 and below
      int mode = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
              ? ((AppOpsManager) getSystemService(APP_OPS_SERVICE)).checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName)
              : AppOpsManager.MODE_ALLOWED;
      if (mode == AppOpsManager.MODE_ALLOWED) {
        granted = true;
      }
    } catch (PackageManager.NameNotFoundException unused) {
    }
    return granted;
  }

  /**
   * Static wrapper so anonymous listeners can reach the check through an explicit activity
   * reference.
   */
  public static boolean checkUsageAccess(NavigationDrawerMain mainActivity) {
    return mainActivity.hasUsageAccess();
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 20 || requestCode == 11) {
      if (searchLayout.getVisibility() == View.VISIBLE) {
        System.out.println("condition in");
        if (!hasUsageAccess()) {
          ImageView imageView = statusIcon;
          imageView.setImageResource(R.drawable.cross);
        } else {
          statusIcon.setImageResource(R.drawable.tick);
          // Empty names are skipped, and so are the two apps locked unconditionally just below, so
          // neither is inserted twice; the name match ignores case.
          if (!selectedAppName.equals("") && !selectedPackageName.equals("") && !selectedAppName.equalsIgnoreCase("settings") && !selectedAppName.equalsIgnoreCase("google play store")) {
            appDatabase.lockByPackage(selectedPackageName);
            appDatabase.insertProtectedApp(selectedAppName, selectedPackageName, "pass");
          }
          appDatabase.lockByPackage("com.android.settings");
          appDatabase.lockByPackage("com.android.vending");
          appDatabase.insertProtectedApp("settings", "com.android.settings", "pass");
          appDatabase.insertProtectedApp("google play store", "com.android.vending", "pass");
          appList.clear();
          // The list is re-read from the database so the new locks show up; a fresh adapter
          // replaces the old one, and a lone notify would not do that.
          appList = appDatabase.getNonAdvancedApps();
          searchList.setLayoutManager(new LinearLayoutManager(this));
          AppListAdapter appListAdapter = new AppListAdapter(appList, "list", NavigationDrawerMain.this);
          searchAdapter = appListAdapter;
          searchList.setAdapter(appListAdapter);
          // Marks the search as having changed locks, so closing it rebuilds the pager.
          searchActive = Boolean.TRUE;
          serviceIntent = new Intent(this, backgroundService.getClass());
          // Starts the service only when no running service has its class name, so repeated grants
          // do not start it again. From Android O the platform requires startForegroundService,
          // and the service must then call startForeground.
          if (!isServiceRunning(backgroundService.getClass())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              NavigationDrawerMain.this.startForegroundService(serviceIntent);
            } else {
              startService(serviceIntent);
            }
          }
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeini);
        successStatusLayout.startAnimation(loadAnimation);
        successStatusLayout.setVisibility(View.VISIBLE);
        // The success layout fades in on every result, granted or not; the icon set above tells
        // the two cases apart.
        loadAnimation.setAnimationListener(new AnimationEndListener(this));
        return;
      }
      System.out.println("condition out");
      // Forwards the result to every attached fragment by hand, so a fragment can still react when
      // the request was started by the activity.
      List<Fragment> fragments = getSupportFragmentManager().getFragments();
      for (Fragment fragment : fragments) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
      serviceIntent = new Intent(this, backgroundService.getClass());
      if (isServiceRunning(backgroundService.getClass())) {
        return;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NavigationDrawerMain.this.startForegroundService(serviceIntent);
      } else {
        startService(serviceIntent);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // When search is open, back only closes it. The pager is rebuilt with the
    // saved orientation only if a lock changed during the search.
    if (searchLayout.getVisibility() == View.VISIBLE) {
      searchEdit.setText("");
      if (searchActive) {
        orientation = prefs.getString("orientation", "list");
        viewPager.setAdapter(new TabPagerAdapter(NavigationDrawerMain.this, orientation));
        searchActive = Boolean.FALSE;
      }
      searchLayout.setVisibility(View.GONE);
      appList.clear();

    } else {
      // Outside search, back never finishes directly: a confirm dialog does that only through its
      // OK button, and cancel just dismisses it.
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setContentView(R.layout.custom);
      ((TextView) dialog.findViewById(R.id.text)).setText("Do you want to exit?");
      Button button = dialog.findViewById(R.id.dialogButtonOK);
      dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
        }
      });
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.dismiss();
          finish();
        }
      });
      dialog.show();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_navigation_drawer_main);


    appDatabase = new DatabaseHelper(this);
    new ProgressDialog(this);
    Paper.init(NavigationDrawerMain.this);
    packageManager = getPackageManager();
    prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
    orientation = prefs.getString("orientation", "list");
    viewPager = (ViewPager2) findViewById(R.id.view_pager);
    tabLayout = findViewById(R.id.tabs);

    drawerIcon = findViewById(R.id.drawericon);


    // The pager gets a fresh TabPagerAdapter from the stored orientation. With two pages and an
    // offscreen limit of 1, both fragments stay alive while the user switches tabs.
    viewPager.setAdapter(new TabPagerAdapter(this, orientation));
    viewPager.setOffscreenPageLimit(1);
    orientationButton = findViewById(R.id.orientation);
    drawerLayout = findViewById(R.id.drawer_layout);
    navigationView = findViewById(R.id.nav_view);
    searchIcon = findViewById(R.id.search);
    removeAdsIcon = findViewById(R.id.removeads);

    clearSearchLayout = findViewById(R.id.crosslay);
    backArrowIcon = findViewById(R.id.backarrow);
    statusIcon = findViewById(R.id.statusco);
    successStatusLayout = findViewById(R.id.successstatus);
    searchLayout = findViewById(R.id.searchlayout);
    searchList = findViewById(R.id.searchlist);
    searchEdit = findViewById(R.id.searchedit);
    belowEndLayout = findViewById(R.id.belowend20);

    // The "inapp" flag in Paper storage defaults to FALSE. When it is set, the remove-ads button
    // is disabled and no billing client is built, so billingClient stays null.
    boolean inApp = Paper.book().read("inapp", Boolean.FALSE);

    if (inApp) {
      removeAdsIcon.setEnabled(false);

    } else {
      removeAdsIcon.setEnabled(true);
      // The purchases handler and the connect-result listener both take this activity, and the
      // client is kept in billingClient for the remove-ads click.
      final PurchasesUpdatedHandler purchasesUpdatedHandler = new PurchasesUpdatedHandler(this);
      c_2 client = new c_2(null, NavigationDrawerMain.this, purchasesUpdatedHandler);
      this.billingClient = client;
      ConsumeResultListener consumer = new ConsumeResultListener(this);

      // Connects to the billing service; the listener gets the result here unless the service was bound
      connect:
      {
        f_2 result;
        if (client.c()) {
          zza.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
          result = t.i;
        } else {
          final int state = client.a_5;
          // The connection-state field picks the branch: 1 and 3 end at once with their own
          // result, and any other value starts a new setup, which first sets it to 1.
          if (state == 1) {
            zza.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
            result = t.c;
          } else if (state == 3) {
            zza.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = t.j;
          } else {
            client.a_5 = 1;
            x xVar = client.d;
            w wVar = xVar.b;
            Context context = xVar.a;
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The receiver is registered only while the flag is unset, and the flag is then set,
            // so repeated setups do not register it twice.
            if (!wVar.b) {
              context.registerReceiver(wVar.c.b, intentFilter);
              wVar.b = true;
            }
            zza.zza("BillingClient", "Starting in-app billing setup.");
            client.g = new s(client, consumer);
            final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only services that answer the bind intent inside com.android.vending are considered.
            // Only the first match is used, and it must come from that package and have a class
            // name.
            final List<ResolveInfo> queryIntentServices = client.e_4.getPackageManager().queryIntentServices(intent, 0);
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
              final ResolveInfo resolveInfo = queryIntentServices.get(0);
              if (resolveInfo.serviceInfo != null) {
                final String packageName = resolveInfo.serviceInfo.packageName;
                final String name = resolveInfo.serviceInfo.name;
                if ("com.android.vending".equals(packageName) && name != null) {
                  final ComponentName componentName = new ComponentName(packageName, name);
                  final Intent intent2 = new Intent(intent);
                  intent2.setComponent(componentName);
                  intent2.putExtra("playBillingLibraryVersion", client.b);
                  if (client.e_4.bindService(intent2, client.g, 1)) {
                    zza.zza("BillingClient", "Service was bonded successfully.");
                    // A successful bind leaves the labelled block, which skips the direct listener
                    // call at its end.
                    break connect;
                  }
                  zza.zzb("BillingClient", "Connection to Billing service is blocked.");
                } else {
                  zza.zzb("BillingClient", "The device doesn't have valid Play Store.");
                }
              }
            }
            // Every path that does not bind falls through here: the state goes back to 0 so a
            // later setup is not refused, and the unavailable result is reported.
            client.a_5 = 0;
            zza.zza("BillingClient", "Billing service unavailable on device.");
            result = t.b;
          }
        }
        consumer.a(result);
      }
    }
    nativeAdLayout = findViewById(R.id.nativead20);
    fbMainScroll20 = findViewById(R.id.fb_main20);


    // With ads enabled, the native-ad container is shown and the fb_main20 scroll view is hidden;
    // no ad is requested here, only when search opens.
    Boolean show = NativeAdViews.isAdsEnabled(this);
    if (show) {


      belowEndLayout.setVisibility(View.VISIBLE);
      nativeAdLayout.setVisibility(View.VISIBLE);
      fbMainScroll20.setVisibility(View.GONE);

    }


    // onResume runs this check again, so it happens twice when the activity first starts.
    checkForAppUpdate();


    // A single animation instance is shared by every lock toggle in the search list.
    slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttoright);

    // Swaps the two tab backgrounds by selected position and restyles the label. This assumes each
    // tab view is a LinearLayout holding its label TextView at child index 1.
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

      @Override
      public void onTabSelected(TabLayout.Tab tab) {


        if (NavigationDrawerMain.this.tabLayout.getSelectedTabPosition() == 0) {
          setTabIconBackgrounds(NavigationDrawerMain.this, R.drawable.tab_left_select, R.drawable.tab_right_unselect);

        } else {
          setTabIconBackgrounds(NavigationDrawerMain.this, R.drawable.tab_left_unselect, R.drawable.tab_right_select);

        }

        TextView textView = (TextView) ((LinearLayout) ((ViewGroup) NavigationDrawerMain.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) ((LinearLayout) ((ViewGroup) NavigationDrawerMain.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));


      }


      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }

    };
    tabLayout.addOnTabSelectedListener(tabSelectedListener);


    // Even when enabled, the click rechecks the purchase flag. It then asks billing for the single
    // product id "applock_removeads" of type "inapp".
    removeAdsIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (Paper.book().read("inapp", Boolean.FALSE)) {
          Toast.makeText(NavigationDrawerMain.this, "Already Purchased....", Toast.LENGTH_SHORT).show();

        } else {
          String inAPP = "inapp";
          List<String> skuList = Arrays.asList("applock_removeads");
          ArrayList<String> skuArrayList = new ArrayList<>(skuList);


          k_2 queryProductDetailsParams = new k_2();
          queryProductDetailsParams.a = inAPP;
          queryProductDetailsParams.b = skuArrayList;


          // Now query Google Play for products available to sale
          billingClient.b(queryProductDetailsParams, new l() {
            @Override
            public void a(f_2 responseCode, List<j_2> skuDetailsList) {

              // On response code 0, the first returned details entry goes into a one-element list
              // and is passed with this activity to billingClient.a. Any other code only shows a
              // toast.
              if (responseCode.a == 0) {


                e_2.a builder = new e_2.a();
                j_2 details = skuDetailsList.get(0);
                ArrayList<j_2> list = new ArrayList<>();
                list.add(details);
                builder.b = list;
                e_2 billingFlowParams = builder.a();
                billingClient.a(NavigationDrawerMain.this, billingFlowParams);


              } else {
                Toast.makeText(NavigationDrawerMain.this, "Cannot Remove ads", Toast.LENGTH_SHORT).show();
              }


            }
          });
        }

      }
    });


    // Hides the keyboard only if a focused view gives a window token, then closes search the same
    // way back does: the pager is rebuilt only if a lock changed.
    backArrowIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) NavigationDrawerMain.this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && NavigationDrawerMain.this.getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(NavigationDrawerMain.this.getCurrentFocus().getWindowToken(), 0);
        }
        if (searchActive) {
          orientation = prefs.getString("orientation", "list");

          viewPager.setAdapter(createAdapter(NavigationDrawerMain.this, orientation));
          searchActive = Boolean.FALSE;
        }
        searchLayout.setVisibility(View.GONE);
        // Clearing the list and the text resets the overlay for the next open; setting "" also
        // runs the text watcher, which hides the clear button.
        appList.clear();
        searchEdit.setText("");

      }
    });

    // Only the FAQ item opens a screen. Any selection closes the drawer and returns true so the
    // item shows as selected.
    navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.nav_faq) {
          startActivity(new Intent(NavigationDrawerMain.this, FaqsActivity.class));
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
      }
    });


    drawerIcon.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("WrongConstant")
      @Override
      public void onClick(View view) {


        // If no view exists at the start side, opening throws rather than doing nothing.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
          drawerLayout.openDrawer(Gravity.START);
        } else {
          drawerLayout.closeDrawer(Gravity.START);
        }

      }
    });


    // Within this activity the instance is used only for its class, to build the service intent
    // and to match against running services.
    backgroundService = new BackgroundServices();


    new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow).setDrawerLayout(drawerLayout);
    // Labels the pages to match TabPagerAdapter: position 0 holds the app list and position 1 the
    // settings fragment. onResume attaches another mediator with the same labels.
    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
      @Override
      public void onConfigureTab(TabLayout.Tab tab, int position) {
        if (position == 0) {
          tab.setText("Apps");
        }
        if (position == 1) {
          tab.setText("Settings");
        }
      }
    }).attach();


    // Flips the stored orientation: a stored "list" becomes "grid", and any other value, "grid"
    // included, becomes "list". The pager is emptied and rebuilt with the new value before the
    // value is saved. apply() writes asynchronously. onResume sets an identical listener that
    // replaces this one.
    orientationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        orientation = prefs.getString("orientation", "list");
        System.out.println("myappshape" + prefs.getString("orientation", "fist"));
        if (orientation.equalsIgnoreCase("list")) {
          viewPager.setAdapter(null);
          viewPager.setAdapter(createAdapter(NavigationDrawerMain.this, "grid"));
          SharedPreferences.Editor edit = prefs.edit();
          edit.putString("orientation", "grid");
          edit.apply();
        } else {
          viewPager.setAdapter(null);
          viewPager.setAdapter(createAdapter(NavigationDrawerMain.this, "list"));
          SharedPreferences.Editor edit = prefs.edit();
          edit.putString("orientation", "list");
          edit.apply();
        }
      }
    });


    // At startup the service is started only when usage access is already granted and the service
    // is not running; without access, onActivityResult starts it later.
    boolean hasUsageAccess = hasUsageAccess();

    if (hasUsageAccess) {
      serviceIntent = new Intent(this, backgroundService.getClass());
      if (isServiceRunning(backgroundService.getClass())) {
        return;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NavigationDrawerMain.this.startForegroundService(serviceIntent);
      } else {
        startService(serviceIntent);
      }


    }
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.navigation_drawer_main, menu);
    // The framework's Menu.setGroupDividerEnabled exists only from API 28. Menus of the SupportMenu
    // type get the call on every level.
    if (menu instanceof SupportMenu) {
      ((SupportMenu) menu).setGroupDividerEnabled(true);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      menu.setGroupDividerEnabled(true);
    }
    return true;
  }


  @Override
  public void onResume() {
    super.onResume();


    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
      @Override
      public void onConfigureTab(TabLayout.Tab tab, int position) {
        if (position == 0) {
          tab.setText("Apps");
        }
        if (position == 1) {
          tab.setText("Settings");
        }
      }
    }).attach();
    // Every keystroke filters through searchAdapter; text entered before the apps have loaded
    // and the adapter exists is not filtered.
    if (searchList.mOnItemTouchListeners.isEmpty()) searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (NavigationDrawerMain.this.searchAdapter != null) {
          NavigationDrawerMain.this.searchAdapter.new SearchFilter().filter(charSequence.toString());
        }
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // The clear button shows only while the field holds at least one character.
        if (editable.toString().length() > 0) {
          clearSearchLayout.setVisibility(View.VISIBLE);
        } else {
          clearSearchLayout.setVisibility(View.GONE);
        }
      }
    });

    checkForAppUpdate();



    // Positions refer to the adapter's filtered list, so a tap resolves the item shown at that row
    // even while a filter is active.
    if (searchList.mOnItemTouchListeners.isEmpty()) searchList.addOnItemTouchListener(new RecyclerItemClickListener(this, searchList, new RecyclerItemClickListener.ItemClickCallback() {
      @Override
      public void onItemClick(View view, int position) {

        final ImageView imageView = view.findViewById(R.id.lockapp);

        boolean usageAccess = NavigationDrawerMain.checkUsageAccess(NavigationDrawerMain.this);
        // Without usage access nothing is toggled: the tapped app is remembered and a dialog
        // explains the permission, and onActivityResult finishes the lock once access is granted.
        if (!usageAccess) {
          AppInfo appInfo = NavigationDrawerMain.this.searchAdapter.filteredList.get(position);
          selectedAppName = appInfo.appName;
          selectedPackageName = appInfo.packageName;
          final Dialog dialog = new Dialog(NavigationDrawerMain.this);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          dialog.setContentView(R.layout.customdialog);
          TextView textView = dialog.findViewById(R.id.text);
          TextView messageView = dialog.findViewById(R.id.message);
          textView.setText("Access Permission");
          messageView.setText("In order to lock apps, you must allow User Data Access to AppLock ");
          Button button = dialog.findViewById(R.id.dialogButtonOK);
          dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dialog.dismiss();
            }
          });
          button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The settings screen is requested with code 20, and 300 ms later TutorialScreen is
              // started as well, so it is launched after that request.
              startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 20);
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  NavigationDrawerMain.this.startActivity(new Intent(NavigationDrawerMain.this, TutorialScreen.class));
                }
              }, 300);
              dialog.dismiss();
            }
          });
          dialog.show();
          return;
        }
        searchActive = Boolean.TRUE;
        View itemView = searchList.getLayoutManager().findViewByPosition(position);
        System.out.print("myvalue==" + itemView.getId());


        // The lock state is taken from the item's icon resource: lock_on means locked. Both
        // branches update the database rows, the item's icon field and the visible icon in place,
        // without notifying the adapter.
        appList = NavigationDrawerMain.this.searchAdapter.filteredList;
        AppInfo appInfo = appList.get(position);
        if (appInfo.iconRes == R.drawable.lock_on) {
          // Unlocking deletes the protected-app row and stores lock state 0. Locking inserts a row
          // with "pass" and stores 1.
          NavigationDrawerMain.this.appDatabase.deleteProtectedApp(appInfo.packageName);

          appInfo.iconRes = R.drawable.lock_off;
          imageView.startAnimation(NavigationDrawerMain.this.slideAnimation);


          imageView.setImageResource(R.drawable.lock_off);

          appDatabase.updateLockState(appInfo.appId, 0);

        } else {
          selectedApp = appInfo;
          NavigationDrawerMain.this.appDatabase.insertProtectedApp(appInfo.appName, appInfo.packageName, "pass");


          selectedApp.iconRes = R.drawable.lock_on;
          imageView.startAnimation(NavigationDrawerMain.this.slideAnimation);


          imageView.setImageResource(R.drawable.lock_on);

          appDatabase.updateLockState(appInfo.appId, 1);

        }
      }

      @Override
      public void onLongItemClick(View view, int position) {

      }
    }));


    // Each open starts a new LoadAppsTask whose adapter replaces any earlier one. When ads are
    // enabled it also loads a native ad with AdFlags.nativeAdUnitId into the search's ad area,
    // finding those views again on every click.
    searchIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        searchLayout.setVisibility(View.VISIBLE);
        new LoadAppsTask().execute(new Void[0]);
        searchEndLayout = findViewById(R.id.searchend);
        searchNativeAdLayout = findViewById(R.id.nativead4);
        searchFbMainScroll = findViewById(R.id.fb_main4);
        Boolean show = NativeAdViews.isAdsEnabled(NavigationDrawerMain.this);
        if (show) {

          searchEndLayout.setVisibility(View.VISIBLE);
          searchNativeAdLayout.setVisibility(View.VISIBLE);

          searchFbMainScroll.setVisibility(View.GONE);
          new AdLoader.Builder(NavigationDrawerMain.this, AdFlags.nativeAdUnitId)
                  .forNativeAd(new MainNativeAdListener(NavigationDrawerMain.this))
                  .withAdListener(new MainAdFailedListener(NavigationDrawerMain.this))
                  .withNativeAdOptions(new NativeAdOptions.Builder().build())
                  .build().loadAd(new AdRequest.Builder().build());

        }
      }
    });

    clearSearchLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Setting an empty text runs the watcher, which filters with "" and hides this clear
        // button.
        searchEdit.setText("");
      }
    });
    orientationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        orientation = prefs.getString("orientation", "list");
        System.out.println("myappshape" + prefs.getString("orientation", "fist"));
        if (orientation.equalsIgnoreCase("list")) {
          viewPager.setAdapter(null);
          viewPager.setAdapter(createAdapter(NavigationDrawerMain.this, "grid"));
          SharedPreferences.Editor edit = prefs.edit();
          edit.putString("orientation", "grid");
          edit.apply();
        } else {
          viewPager.setAdapter(null);
          viewPager.setAdapter(createAdapter(NavigationDrawerMain.this, "list"));
          SharedPreferences.Editor edit = prefs.edit();
          edit.putString("orientation", "list");
          edit.apply();
        }
      }
    });
  }

  /**
   * The update info arrives asynchronously, and its success listener runs on the main thread. No
   * failure listener is added, so a failed lookup ends quietly.
   */
  public final void checkForAppUpdate() {
    final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
    Task<AppUpdateInfo> updateInfoTask = appUpdateManager.getAppUpdateInfo();
    OnSuccessListener<AppUpdateInfo> listener = updateInfo -> startInAppUpdate(appUpdateManager, updateInfo);
    updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
  }

  public void startInAppUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo updateInfo) {
    // Only an available update starts a flow. The result comes back under request code
    // 101, which onActivityResult ignores because it acts only on 20 and 11.
    if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
      try {

        // A flexible update lets the user keep using the app while it downloads.
        appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, this, 101);

      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
        Log.d("TAG", "callInAppUpdate:" + e.getMessage());
      }
    }
  }

  /**
   * Static helper that builds the inner adapter, which must be bound to an activity instance, from
   * a listener that holds only an explicit activity reference.
   */
  public static TabPagerAdapter createAdapter(NavigationDrawerMain mainActivity, String orientation) {
    return mainActivity.new TabPagerAdapter(mainActivity, orientation);
  }


  /**
   * Always has two pages. Position 1 is the lock settings fragment, and every other position gives
   * the app list fragment with the layout type in its "orientation" argument. The only way to
   * change that layout is to build a new adapter.
   */
  public class TabPagerAdapter extends FragmentStateAdapter {


    public String layoutType;

    @Override
    public int getItemCount() {
      return 2;
    }

    public TabPagerAdapter(FragmentActivity fragmentActivity, String layoutType) {
      super(fragmentActivity);
      this.layoutType = layoutType;
    }

    @Override
    public Fragment createFragment(int position) {
      if (position == 1) {
        return new app.lock.dialog.LockSettingsFragment();
      }
      Fragment fragment = new app.lock.dialog.AppListFragment();
      Bundle args = new Bundle();
      args.putString("orientation", layoutType);
      fragment.setArguments(args);
      return fragment;
    }


  }

  /** Reaches the main screen's billing client (PurchaseLaunchListener). */
  public static class DrawerCallbacks {
    /**
     * Set by whoever creates this holder; nothing in this activity assigns it.
     */
    public NavigationDrawerMain navigationDrawer;
  }

  /**
   * Matches by fully qualified class name against the running services. Since Android O,
   * getRunningServices returns only the calling app's own services, which is enough here because
   * the service belongs to this app.
   */
  public final boolean isServiceRunning(Class<?> cls) {
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    Iterator<ActivityManager.RunningServiceInfo> it = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
    while (it.hasNext()) {
      if (cls.getName().equals(it.next().service.getClassName())) {
        Log.i("Service status", "Running");
        return true;
      }
    }
    Log.i("Service status", "Not running");
    return false;
  }

  @Override
  public boolean onSupportNavigateUp() {
    return true;
  }


  /**
   * Builds and shows the restart prompt at once. Both buttons get listeners built from the given
   * activity, and the dialog is not kept.
   */
  public static void showRestartDialog(NavigationDrawerMain mainActivity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
    builder.setTitle("Restart Required..!!");
    builder.setMessage("In order to use app without ads, you need to restart your app.");
    RestartDialogListener restartListener = new RestartDialogListener(mainActivity);
    builder.setPositiveButton("Restart", restartListener);
    DialogDismissListener cancelListener = new DialogDismissListener(mainActivity);

    builder.setNegativeButton("Cancel", cancelListener);
    AlertDialog dialog = builder.create();
    dialog.show();

  }

  /**
   * Loads the search list off the main thread and builds the adapter on it.
   */
  public final class LoadAppsTask extends AsyncTask<Void, Void, String> {
    private LoadAppsTask() {
    }

    @Override
    public String doInBackground(Void... params) {
      // Replaces appList from the background thread and returns null, because the result is
      // carried in the field rather than in the return value.
      appList = NavigationDrawerMain.this.appDatabase.getNonAdvancedApps();
      return null;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public void onPostExecute(String result) {

      // Setup the RecyclerView and adapter
      searchList.setLayoutManager(new LinearLayoutManager(NavigationDrawerMain.this));
      searchAdapter = new AppListAdapter(appList, "list", NavigationDrawerMain.this);
      searchList.setAdapter(searchAdapter);
    }
  }
}
