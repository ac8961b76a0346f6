package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.util.NativeAdViews;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.core.FakeCrashAdListener;
import app.core.FakeCrashtutorialAdListener;
import app.core.ads.AdDisplayer;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;
import e.f.b.c.a.i.e_2;
import e.f.b.c.a.i.g_2;
import e.f.b.c.a.i.n;
import e.f.b.c.a.i.r;

import java.util.concurrent.Executor;

/**
 * Settings screen for the fake crash toggle. Turning it off happens here directly. Turning it on
 * goes through DetailFakeTutorial and comes back through onActivityResult.
 */
public class FakeCrashtutorial extends AppCompatActivity {

    public ImageView pcImage, backIcon;
    public e.f.b.c.a.g.a reviewInfo;
    public AppSettings settings;
    public SettingsStore adHelper;
    public e.f.b.c.a.g.d_2 reviewManager;

    public LinearLayout nativeAdLayout;
    public ScrollView scrollMain;

    public InterstitialAdManager adManager;
    public String adUnitId;
    public String interstitialId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A NullPointerException from this call is swallowed so the rest of onCreate still runs.
        try {
            getSupportActionBar().hide();
        }
        catch (NullPointerException e){

        }
        setContentView(R.layout.activity_fake_crashtutorial);

        // The interstitial is loaded on creation and shown through AdDisplayer after the tutorial
        // returns.
        adManager = InterstitialAdManager.getInstance(this);
        adUnitId = AdFlags.valueTwo;
        interstitialId = getString(R.string.fb_interstitial_MAIN);
        this.adManager.loadAd(this, adUnitId, interstitialId);

        adHelper = new SettingsStore(FakeCrashtutorial.this);
        settings = adHelper.loadSettings();
        pcImage = findViewById(R.id.pcimage);
        backIcon = findViewById(R.id.backicon);


        // Request the in-app review flow up front so it can be launched later
        PlayCoreDialogWrapperActivity.a(this);
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        Context context = applicationContext == null ? this : applicationContext;
        reviewManager = new e.f.b.c.a.g.d_2(new e.f.b.c.a.g.h_2(context));
        e.f.b.c.a.g.h_2 reviewService = reviewManager.a;
        e.f.b.c.a.g.h_2.c.a(4, "requestInAppReview (%s)", new Object[]{reviewService.b});
        n requestSource = new n<>();
        reviewService.a.b(new e.f.b.c.a.g.f_2(reviewService, requestSource, requestSource));
        r request = requestSource.a;
        // This runs asynchronously. Until it assigns reviewInfo, the field stays null and tapping
        // the toggle skips the review launch.
        e.f.b.c.a.i.a requestListener = task -> {
            if (task.f()) {
                // We can get the ReviewInfo object
                reviewInfo = (e.f.b.c.a.g.a) task.e();
            }
        };
        Executor executor = e_2.a;
        request.b.a(new g_2<>(executor, requestListener));
        request.d();


        nativeAdLayout = findViewById(R.id.nativead4);
        scrollMain = findViewById(R.id.fb_main4);

        Boolean isAd = NativeAdViews.isAdsEnabled(this);
        if (isAd) {

            nativeAdLayout.setVisibility(View.VISIBLE);
            scrollMain.setVisibility(View.GONE);

            AdLoader adLoader = new AdLoader.Builder(this, AdFlags.valueOne).forNativeAd(new FakeCrashtutorialAdListener(this)).withAdListener(new FakeCrashAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


            final AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }



        // At startup the icon mirrors the stored flag. onActivityResult repeats this after the
        // tutorial may have changed it.
        if (settings.pc) {
            pcImage.setImageResource(R.drawable.toggle_on);
        }
        else {
            pcImage.setImageResource(R.drawable.toggle_off);
        }


        pcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling is saved at once and needs no confirmation.
                if (settings.pc) {
                    settings.pc = false;
                    adHelper.saveSettings(settings);
                    pcImage.setImageResource(R.drawable.toggle_off);
                    e.f.b.c.a.g.d_2 manager = reviewManager;
                    e.f.b.c.a.g.a reviewInfo1 = reviewInfo;
                    // The review flow can only be launched once its request has delivered a result
                    if (reviewInfo1 != null) {
                        Intent intent = new Intent(FakeCrashtutorial.this, PlayCoreDialogWrapperActivity.class);
                        // The review launch is tied to disabling only. The enable path never
                        // reaches it.
                        intent.putExtra("confirmation_intent", ((e.f.b.c.a.g.b_2) reviewInfo1).a_5);
                        n launchSource = new n<>();
                        intent.putExtra("result_receiver", new e.f.b.c.a.g.c_2(manager.b, launchSource));
                        FakeCrashtutorial.this.startActivity(intent);
                        r task = launchSource.a;
                        e.f.b.c.a.i.a launchListener = result -> Toast.makeText(FakeCrashtutorial.this, "compelte sucess fully", Toast.LENGTH_SHORT).show();
                        task.b.a(new g_2<>(e_2.a, launchListener));
                        task.d();
                    }
                }
                else {
                    // The flag is not set here. DetailFakeTutorial saves it, so this screen must
                    // reload settings in onActivityResult.
                    Intent intent = new Intent(FakeCrashtutorial.this, DetailFakeTutorial.class);
                    FakeCrashtutorial.this.startActivityForResult(intent, 19);
                }

            }

        });


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FakeCrashtutorial.this.finish();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the request code is checked. Leaving the tutorial with its back icon, which sets no
        // result, also reloads the settings and shows the ad.
        if (i == 19) {
            // The tutorial saved through its own SettingsStore, so the settings object cached here
            // is stale and must be reloaded.
            settings = adHelper.loadSettings();
            if (settings.pc) {
                pcImage.setImageResource(R.drawable.toggle_on);
            }
            else {
                pcImage.setImageResource(R.drawable.toggle_off);
            }
            AdDisplayer.showAd(this, null);
        }
    }

}
