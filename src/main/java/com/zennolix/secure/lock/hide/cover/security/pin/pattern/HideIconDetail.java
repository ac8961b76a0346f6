/*
 * Hides or shows the app's launcher icon by switching launcher components on and off through
 * PackageManager, and keeps the user's choice in an AppSettings record. onCreate loads that record
 * from SettingsStore, starts an interstitial load, and sets the toggle image from the stored flag.
 * It then adds a hidden centered spinner, wires the toggle and back icon, and, when ads are
 * enabled, starts two native ad loads. A toggle tap changes component states at once and posts
 * ShowIconTask or HideIconTask, each built with this activity, to run 3000 ms later on the main
 * looper. The record is written back on back navigation, and the Home key finishes the screen and
 * drops its task from recents.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Service.BackgroundServices;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.core.HideDetailNativeAdListener;
import app.core.HideIconAdListener;
import app.core.HideIconBannerAdListener;
import app.core.HideIconNativeAdListener;
import app.core.ShowIconTask;
import app.core.HideIconTask;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import app.util.NativeAdViews;

import java.util.List;

/**
 * Settings screen that hides or shows the app's launcher icon by enabling and disabling launcher
 * components. The stored flag hideState.hideIcon is saved on back and by the back icon.
 */
public class HideIconDetail extends AppCompatActivity{
    /**
     * These are fixed package and class pairs for the launcher entries. Hiding checks the five
     * CreatPass* entries in the order declared and disables the first one that is enabled. It also
     * enables Creat2passhare.
     */
    public static final ComponentName creatPassComponent=new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
            "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass");
    public static final ComponentName creatPassAComponent = new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
            "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassA");
    public static final ComponentName creatPassAlComponent = new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
            "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAl");
    public static final ComponentName creatPassAliComponent = new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
            "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAli");
    public static final ComponentName creatPassAliaComponent = new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
            "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAlia");
    public static final ComponentName creat2passhareComponent = new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern",
            "com.zennolix.secure.lock.hide.cover.security.pin.pattern.Creat2passhare");
    /**
     * Set together in onCreate and passed as one call to loadAd. The placement id comes from
     * AdFlags and the key from a string resource.
     */
    public InterstitialAdManager adManager;
    public String  adPlacementId;
    public String interstitialKey;

    /**
     * This starts as CreatPass. If none of the five entries is enabled when hiding, the hide step
     * disables whatever class name this already holds.
     */
    public String targetClassName =creatPassComponent.getClassName();
    public SettingsStore prefsStore;
    public AppSettings hideState;
    public ImageView hideImage;
    public ImageView backIcon;
    public ProgressBar loadingBar;
    public Intent intent;
    public BackgroundServices backgroundServices;
    /**
     * Divider that onCreate hides when ads are enabled.
     */
    public View lineView;
    /**
     * The containers that onCreate makes visible when ads are enabled are admobLayout,
     * progressBar, mainAdLayout, loadingText, searchEndLayout and nativeAdLayout. The two scroll
     * views and adPlaceholder are only looked up.
     */
    public LinearLayout admobLayout;
    public ProgressBar progressBar;
    public RelativeLayout mainAdLayout;
    public TextView loadingText;
    public RelativeLayout searchEndLayout;
    public ScrollView fbMain2Scroll;
    public FrameLayout adPlaceholder;
    public LinearLayout nativeAdLayout;
    public ScrollView fbMain4Scroll;
    public NativeAd nativeAd;


    @Override
    public void onBackPressed() {
        // The settings are written after the back dispatch. A finish started by that dispatch does
        // not cut short the rest of this method, so hideState is still saved.
        getOnBackPressedDispatcher().onBackPressed();
        prefsStore.saveSettings(hideState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, and the empty catch
        // lets the screen open in that case.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }
        setContentView(R.layout.activity_hide_icon_detail);

        hideImage = findViewById(R.id.hidimage);
        backIcon = findViewById(R.id.backicon);
        lineView = findViewById(R.id.lineview);
        // hideState is the in-memory copy that the toggle image reads here and that onBackPressed
        // and the back icon write back.
        prefsStore = new SettingsStore(this);
        hideState = prefsStore.loadSettings();
        // Ad
        adManager = InterstitialAdManager.getInstance(HideIconDetail.this);
        adPlacementId = AdFlags.interstitialAdUnitId;
        interstitialKey = getString(R.string.fb_interstitial_MAIN);
        // Only the load of the interstitial is started at this point.
        adManager.loadAd(this, adPlacementId, interstitialKey);

        // The toggle image follows the stored hideIcon flag, not the current component enabled
        // state.
        if(hideState.hideIcon){
            hideImage.setImageResource(R.drawable.toggle_on);
        }else {
            hideImage.setImageResource(R.drawable.toggle_off);
        }


        RelativeLayout overalllayout = findViewById(R.id.overalllayout);

        // The spinner is built in code at 100 by 100 pixels and centered in the root layout. It
        // stays hidden until a toggle tap makes it visible.
        loadingBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        overalllayout.addView(loadingBar, layoutParams);
        loadingBar.setVisibility(View.GONE);
        hideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        // Showing always enables CreatPass, whichever of the five entries was
                        // disabled when hiding. The component change is applied immediately.
                        // ShowIconTask runs 3000 ms later on the main thread's looper.
                        if (hideState.hideIcon) {
                            // Re-enable the main launcher entry to show the app icon again
                            loadingBar.setVisibility(View.VISIBLE);
                            PackageManager pm = getPackageManager();
                            ComponentName componentName = new ComponentName(HideIconDetail.this, CreatPass.class);
                            // DONT_KILL_APP keeps the process alive while the component state
                            // changes, so this activity is still there when the posted task runs.
                            pm.setComponentEnabledSetting(creatPassComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            Handler handler = new Handler();
                            Runnable runnable = new ShowIconTask(HideIconDetail.this);
                            // hideIcon is not changed in this listener itself.
                            handler.postDelayed(runnable, 3000);



                        } else {
                            // The task is posted before the component changes below. Because it
                            // runs 3000 ms later on the same main thread, those changes have
                            // already been applied when it starts.
                            loadingBar.setVisibility(View.VISIBLE);
                            Handler handler = new Handler();
                            Runnable runnable = new HideIconTask(HideIconDetail.this);
                            handler.postDelayed(runnable, 3000);
                            // Creat2passhare is enabled before one CreatPass entry is disabled, so
                            // when this handler finishes at least Creat2passhare is in the enabled
                            // state.
                            getPackageManager().setComponentEnabledSetting(creat2passhareComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            // Find the launcher entry that is currently enabled and disable it to hide the icon
                            if( getPackageManager().getComponentEnabledSetting(creatPassComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                targetClassName = "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass";
                            }else if (getPackageManager().getComponentEnabledSetting(creatPassAComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                targetClassName = "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassA";
                            } else if (getPackageManager().getComponentEnabledSetting(creatPassAlComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                targetClassName = "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAl";
                            } else if (getPackageManager().getComponentEnabledSetting(creatPassAliComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                targetClassName = "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAli";
                            } else if (getPackageManager().getComponentEnabledSetting(creatPassAliaComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                targetClassName = "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAlia";
                            }
                            // The name is always built with the app's own package, so
                            // targetClassName must name a class inside it.
                            getPackageManager().setComponentEnabledSetting(
                                    new ComponentName("com.zennolix.secure.lock.hide.cover.security.pin.pattern", targetClassName),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP);
                        }

            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This makes the same save as onBackPressed, but it calls finish() directly
                // instead of going through the back dispatcher.
                prefsStore.saveSettings(hideState);
                finish();
            }
        });


        admobLayout = findViewById(R.id.admob_med2);
        progressBar = findViewById(R.id.simpleProgressBar2);
        mainAdLayout = findViewById(R.id.mainfirstadvancead2);
        loadingText = findViewById(R.id.tv_loading2);
        searchEndLayout = findViewById(R.id.searchend4);
        fbMain2Scroll = findViewById(R.id.fb_main2);
        adPlaceholder = findViewById(R.id.fl_adplaceholder2);
        nativeAdLayout = findViewById(R.id.nativead4);
        fbMain4Scroll = findViewById(R.id.fb_main4);
        // Both loaders below use the same native unit id with different listener pairs, each given
        // this activity. The two requests start back to back and complete independently.
        Boolean nativeAdView = NativeAdViews.isAdsEnabled(this);
        if (nativeAdView) {
            lineView.setVisibility(View.GONE);
            mainAdLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.VISIBLE);
            searchEndLayout.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(this, AdFlags.nativeAdUnitId)
                    .forNativeAd(new HideIconNativeAdListener(HideIconDetail.this))
                    .withAdListener(new HideIconAdListener(HideIconDetail.this))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
            AdLoader nativeAdLoader = new AdLoader.Builder(this, AdFlags.nativeAdUnitId)
                    .forNativeAd(new HideDetailNativeAdListener(HideIconDetail.this))
                    .withAdListener(new HideIconBannerAdListener(HideIconDetail.this))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

            nativeAdLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_HOME is handled here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();

            // Keep the task out of the recent apps list
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // ActivityManager.AppTask and setExcludeFromRecents need API 21, which is why the
                // Lollipop check guards this block.
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    // Only the first task that getAppTasks returns is marked. The size check
                    // avoids indexing an empty list.
                    List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                    if (appTasks != null && appTasks.size() > 0) {
                        ActivityManager.AppTask appTask = appTasks.get(0);
                        appTask.setExcludeFromRecents(true);
                    }
                }
            }

            return true; // Consume the key event
        }
        return super.onKeyDown(keyCode, event);
    }
}
