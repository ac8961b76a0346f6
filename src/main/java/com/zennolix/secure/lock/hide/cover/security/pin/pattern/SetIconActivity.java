/*
 * Lets the user choose one of five app icons. A choice is applied by enabling exactly one of five
 * activity components in the package and disabling the other four through PackageManager. The
 * integer selectedIcon carries the choice: onCreate seeds it from the stored AppSettings.iconNo,
 * and each icon tap updates it and dims only the tapped icon to alpha 0.5. The apply button reads
 * selectedIcon and writes it back to iconNo. Applying also marks the icon as changed, both in
 * AppSettings and under the Paper key "iconchange", and posts SetIconSuccessTask to run three
 * seconds later. An interstitial is requested on create and native ads on each resume.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.NativeAdViews;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.core.SetIconNativeAdListener;
import app.core.SetIconSuccessTask;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;

import io.paperdb.Paper;

import java.util.List;

public class SetIconActivity extends AppCompatActivity {
    public InterstitialAdManager adManager;
    public String adPlacement, interstitialName, lastAction;
    /**
     * Holds the choice code, 1 to 4, or 5, which pairs with zeroIcon. Because it starts at 5, a
     * stored value that matches no branch in onCreate leaves choice 5 in place with no icon
     * dimmed.
     */
    public int selectedIcon = 5;
    public Button applyButton;
    public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, backIcon, successIcon, zeroIcon;
    public LinearLayout parentLayout;
    public PackageManager packageManager;
    public LinearLayout admobContainer;
    public ProgressBar adProgressBar;
    public TextView loadingText;
    public ProgressBar progressBar;
    public ScrollView mainScroll;
    public FrameLayout adPlaceholder;
    public LinearLayout nativeAdContainer;
    public ScrollView scrollView2;
    public RelativeLayout adLayout;
    public MaxNativeAdLoader nativeLoader;
    public MaxAd nativeAd;
    public SettingsStore store;
    public AppSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
        }

        setContentView(R.layout.activity_set_all_icons);


        // Asks the shared interstitial manager to load, using the unit id from AdFlags and the
        // name from a string resource.
        adManager = InterstitialAdManager.getInstance(this);
        adPlacement = AdFlags.interstitialAdUnitId;
        interstitialName = getString(R.string.fb_interstitial_MAIN);
        adManager.loadAd(this, adPlacement, interstitialName);


        firstIcon = findViewById(R.id.first);
        secondIcon = findViewById(R.id.second);
        thirdIcon = findViewById(R.id.third);
        fourthIcon = findViewById(R.id.fourth);
        applyButton = findViewById(R.id.applybtn);
        backIcon = findViewById(R.id.backicon);
        successIcon = findViewById(R.id.success);
        zeroIcon = findViewById(R.id.zero);
        parentLayout = findViewById(R.id.parent);
        packageManager = getPackageManager();
        store = new SettingsStore(this);
        settings = store.loadSettings();

        admobContainer = findViewById(R.id.admob_med2);
        adProgressBar = findViewById(R.id.simpleProgressBar2);
        adLayout = findViewById(R.id.mainfirstadvancead2);
        loadingText = findViewById(R.id.tv_loading2);
        mainScroll = findViewById(R.id.fb_main2);
        adPlaceholder = findViewById(R.id.fl_adplaceholder2);
        nativeAdContainer = findViewById(R.id.nativead4);
        scrollView2 = findViewById(R.id.fb_main4);

        RelativeLayout relativeLayout = findViewById(R.id.fulllayout);

        // A large progress spinner is added to the full layout, centered at 100 by 100 pixels. It
        // stays hidden until apply is pressed.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(progressBar, layoutParams);
        progressBar.setVisibility(View.GONE);

        // Dims the icon that matches the stored number and sets selectedIcon to it. For "5" only
        // zeroIcon is dimmed, because selectedIcon already holds 5 from its initializer.
        String iconno = settings.iconNo;
        System.out.println("myiconno" + iconno);

        if (iconno.equalsIgnoreCase("5")) {
            zeroIcon.setAlpha(0.5f);
        } else if (iconno.equalsIgnoreCase("1")) {
            firstIcon.setAlpha(0.5f);
            selectedIcon = 1;
        } else if (iconno.equalsIgnoreCase("2")) {
            secondIcon.setAlpha(0.5f);
            selectedIcon = 2;
        } else if (iconno.equalsIgnoreCase("3")) {
            thirdIcon.setAlpha(0.5f);
            selectedIcon = 3;
        } else if (iconno.equalsIgnoreCase("4")) {
            fourthIcon.setAlpha(0.5f);
            selectedIcon = 4;
        }

        final ProgressDialog progressDoalog = new ProgressDialog(this);
        Handler handler = new Handler();


        // Each tap handler dims only its own icon and gives the other four full opacity, so at
        // most one icon looks selected at any time.
        zeroIcon.setOnClickListener(v -> {
            zeroIcon.setAlpha(0.5f);
            firstIcon.setAlpha(1f);
            secondIcon.setAlpha(1f);
            fourthIcon.setAlpha(1f);
            thirdIcon.setAlpha(1f);
            selectedIcon = 5;
        });

        firstIcon.setOnClickListener(v -> {
            firstIcon.setAlpha(0.5f);
            secondIcon.setAlpha(1f);
            thirdIcon.setAlpha(1f);
            fourthIcon.setAlpha(1f);
            zeroIcon.setAlpha(1f);
            selectedIcon = 1;
        });

        secondIcon.setOnClickListener(v -> {
            selectedIcon = 2;
            firstIcon.setAlpha(1f);
            secondIcon.setAlpha(0.5f);
            thirdIcon.setAlpha(1f);
            fourthIcon.setAlpha(1f);
            zeroIcon.setAlpha(1f);


        });

        thirdIcon.setOnClickListener(v -> {
            firstIcon.setAlpha(1f);
            secondIcon.setAlpha(1f);
            thirdIcon.setAlpha(0.5f);
            fourthIcon.setAlpha(1f);
            selectedIcon = 3;


            zeroIcon.setAlpha(1f);


        });

        fourthIcon.setOnClickListener(v -> {
            firstIcon.setAlpha(1f);
            secondIcon.setAlpha(1f);
            thirdIcon.setAlpha(1f);
            fourthIcon.setAlpha(0.5f);
            selectedIcon = 4;


            zeroIcon.setAlpha(1f);


        });

        applyButton.setOnClickListener(v -> {
            if (selectedIcon == 0) {
                Toast.makeText(SetIconActivity.this, "Select Icon First", Toast.LENGTH_SHORT).show();
            } else {

                // The spinner is shown and the button is disabled before SetIconSuccessTask is
                // queued on the handler to run after 3000 ms. The component changes below run at
                // once, in the same click.
                progressBar.setVisibility(View.VISIBLE);
                applyButton.setEnabled(false);
                handler.postDelayed(new SetIconSuccessTask(this), 3000);
                // Enable the launcher alias of the chosen icon and disable the others
                if (selectedIcon == 1) {
                    // In every branch, the second argument 2 is
                    // PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1 is
                    // COMPONENT_ENABLED_STATE_ENABLED, and the flag 1 is DONT_KILL_APP, so the app
                    // is not killed by the change. Choice 1 enables CreatPassA after disabling the
                    // other four.
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAl"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAli"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAlia"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassA"), 1, 1);
                } else if (selectedIcon == 2) {

                    // Choice 2 enables CreatPassAl and disables the other four.
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAlia"), 2, 1);

                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassA"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAli"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAl"), 1, 1);


                } else if (selectedIcon == 3) {
                    // Choice 3 enables CreatPassAli and disables the rest.
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassA"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAlia"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAl"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAli"), 1, 1);

                } else if (selectedIcon == 4) {
                    // Choice 4 enables CreatPassAlia and disables the rest.
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassA"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAli"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAl"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAlia"), 1, 1);
                } else if (selectedIcon == 5) {
                    // Choice 5 enables CreatPass, the name with no suffix, and disables all four
                    // suffixed components.
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass"), 1, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAl"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAli"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassAlia"), 2, 1);
                    packageManager.setComponentEnabledSetting(new ComponentName(this, "com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPassA"), 2, 1);
                }
                // Sets the Paper flag that TakeAnswer reads to pick the password screen after
                // recovery. The same fact is kept in AppSettings.iconChange.
                Paper.book().write("iconchange", true);

                settings.iconChange = true;
                store.saveSettings(settings);
            }
            // This runs after the if-else, so iconNo is saved on every apply click, and the next
            // onCreate dims the matching icon.
            settings.iconNo = String.valueOf(selectedIcon);
            store.saveSettings(settings);


        });

        backIcon.setOnClickListener(v -> {
            lastAction = "back";
            finish();

        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // The loader is created once and reused, and a new native ad is requested on each resume.
        // With ads turned off, the ad area is hidden.
        if (NativeAdViews.isAdsEnabled(this)) {
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder2);

            if (nativeLoader == null) {
                nativeLoader = new MaxNativeAdLoader("03b064d80354e590", this);
                nativeLoader.setNativeAdListener(new SetIconNativeAdListener(this, adContainer));
            }
            nativeLoader.loadAd();
        } else {
            adLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroy() {
        if (nativeLoader != null) {
            // The held ad, if any, is destroyed before the loader.
            if (nativeAd != null) nativeLoader.destroy(nativeAd);
            nativeLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without applying a tapped icon; only the apply button changes
        // components or iconNo.
        super.onBackPressed();

        finish();


    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Returning true after finishing consumes the HOME key event, so the default handling is
        // skipped.
        if (KeyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            // Keep the closed screen out of the recent apps list
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (activityManager != null) {
                    List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                    if (tasks != null && tasks.size() > 0)
                        tasks.get(0).setExcludeFromRecents(true);
                }
            }
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }
}
