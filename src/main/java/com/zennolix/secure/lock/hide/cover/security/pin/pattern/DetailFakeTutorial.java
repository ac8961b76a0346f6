/*
 * Runs a hidden gesture that turns settings.pc on. A tap on either pcOuter or cardTouch arms the
 * isClicked flag, and a later long press on crashReport, if armed, sets settings.pc, saves it
 * through SettingsStore and returns result code 19 before finishing. The back icon finishes
 * without setting a result, so the caller sees the request end with the setting unchanged. When
 * ads are enabled, a native ad request starts and the scroll content is swapped for the ad
 * container. Pressing Home closes the screen and hides the app's task from recents.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.NativeAdViews;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.core.DetailTutorialAdListener;
import app.core.DetailTutorialNativeAdListener;
import app.core.ads.AdFlags;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;

import java.util.List;

/**
 * Screen opened for result by FakeCrashtutorial with request code 19. Of the code shown, only the
 * long-press handler below sets settings.pc to true.
 */
public class DetailFakeTutorial extends AppCompatActivity {
    public ImageView backIcon;
    public CardView cardTouch;
    public RelativeLayout pcOuter;
    public TextView crashReport;
    /**
     * Arms the long-press handler and stays false until one of the two tap targets is touched;
     * nothing in this class sets it back to false.
     */
    public Boolean isClicked = false;
    public NativeAd nativeAd;

    public LinearLayout nativeAdLayout;
    public ScrollView scrollMain;

    public AppSettings settings;
    public SettingsStore adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar can return null when the theme has no action bar, and the catch
        // keeps that case from crashing onCreate.
        try {
            getSupportActionBar().hide();
        }
        catch (NullPointerException e){

        }
        setContentView(R.layout.activity_detail_fake_tutorial);
        backIcon = findViewById(R.id.backicon);
        pcOuter = findViewById(R.id.pcouter);
        crashReport = findViewById(R.id.crashreport);
        cardTouch = findViewById(R.id.cardtouch);
        adHelper = new SettingsStore(DetailFakeTutorial.this);
        // This in-memory copy is changed by the long-press handler and written back whole through
        // saveSettings.
        settings = adHelper.loadSettings();
        nativeAdLayout = findViewById(R.id.nativead4);
        scrollMain = findViewById(R.id.fb_main4);
        
        Boolean isAd = NativeAdViews.isAdsEnabled(this);
        // With ads on, the ad container replaces the scroll view at once, before the ad has
        // loaded; both listener objects are given this activity.
        if (isAd) {

            nativeAdLayout.setVisibility(View.VISIBLE);
            scrollMain.setVisibility(View.GONE);

            AdLoader adLoader = new AdLoader.Builder(this, AdFlags.nativeAdUnitId).forNativeAd(new DetailTutorialNativeAdListener(this)).withAdListener(new DetailTutorialAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


            final AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailFakeTutorial.this.finish();
            }
        });

        pcOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;

            }
        });

        cardTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClicked = true;
            }
        });

        crashReport.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Without a prior tap the long press changes nothing but still returns true, so
                // the event is consumed and no regular click follows.
                if (isClicked) {

                    settings.pc = true;
                    adHelper.saveSettings(settings);
                    Intent intent = new Intent();
                    // FakeCrashtutorial checks only request code 19, ignores this result code and
                    // re-reads the stored settings, so the saveSettings call above is what
                    // actually carries the change back.
                    DetailFakeTutorial.this.setResult(19, intent);
                    finish();

                }
                return true;
            }
        });

    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 3 is KeyEvent.KEYCODE_HOME; every other key goes to the default handling.
        if (i != 3) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        // ActivityManager.getAppTasks needs API 21, hence the version check; on older devices the
        // screen only finishes. Only the first task returned is marked as excluded from recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
                if (appTasks != null && appTasks.size() > 0) {
                    appTasks.get(0).setExcludeFromRecents(true);
                }
            }
        }
        return true;
    }
}
