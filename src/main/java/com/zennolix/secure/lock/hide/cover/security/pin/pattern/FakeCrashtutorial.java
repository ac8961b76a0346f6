/*
 * Shows the on/off state of settings.pc as a toggle image and controls how it changes. Turning it
 * off happens directly here, while turning it on is handed to DetailFakeTutorial, started with
 * request code 19. When that screen returns, onActivityResult reloads settings from SettingsStore,
 * redraws the toggle and calls AdDisplayer.showAd. At creation, an interstitial load is started
 * through the shared InterstitialAdManager and a native ad is requested when ads are enabled. An
 * in-app review request also runs so that the review flow can follow a switch-off.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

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
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import app.core.FakeCrashAdListener;
import app.core.FakeCrashtutorialAdListener;
import app.core.ads.AdDisplayer;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;
import app.core.data.AppSettings;
import app.core.data.SettingsStore;

public class FakeCrashtutorial extends AppCompatActivity {

    public ImageView pcImage, backIcon;
    /**
     * Stays null until the review request succeeds; the switch-off path checks it before launching
     * the review flow.
     */
    public ReviewInfo reviewInfo;
    public AppSettings settings;
    public SettingsStore adHelper;
    public ReviewManager reviewManager;

    public LinearLayout nativeAdLayout;
    public ScrollView scrollMain;

    public InterstitialAdManager adManager;
    public String adUnitId;
    public String interstitialId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        }
        catch (NullPointerException e){

        }
        setContentView(R.layout.activity_fake_crashtutorial);

        adManager = InterstitialAdManager.getInstance(this);
        adUnitId = AdFlags.interstitialAdUnitId;
        interstitialId = getString(R.string.fb_interstitial_MAIN);
        // The interstitial is requested once per onCreate, with both the AdFlags unit id and the
        // string resource id passed to the manager.
        this.adManager.loadAd(this, adUnitId, interstitialId);

        adHelper = new SettingsStore(FakeCrashtutorial.this);
        settings = adHelper.loadSettings();
        pcImage = findViewById(R.id.pcimage);
        backIcon = findViewById(R.id.backicon);


        // Request the in-app review flow up front so it can be launched later
        reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        OnCompleteListener<ReviewInfo> requestListener = task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                reviewInfo = task.getResult();
            }
        };
        request.addOnCompleteListener(TaskExecutors.MAIN_THREAD, requestListener);


        nativeAdLayout = findViewById(R.id.nativead4);
        scrollMain = findViewById(R.id.fb_main4);

        // When ads are enabled, the ad container is shown and the scroll content hidden right
        // away, before the load finishes; otherwise neither visibility is changed here and no
        // native ad is requested.
        Boolean isAd = NativeAdViews.isAdsEnabled(this);
        if (isAd) {

            nativeAdLayout.setVisibility(View.VISIBLE);
            scrollMain.setVisibility(View.GONE);

            AdLoader adLoader = new AdLoader.Builder(this, AdFlags.nativeAdUnitId).forNativeAd(new FakeCrashtutorialAdListener(this)).withAdListener(new FakeCrashAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


            final AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }



        // The image reflects settings.pc as loaded at creation and is redrawn again after
        // DetailFakeTutorial returns.
        if (settings.pc) {
            pcImage.setImageResource(R.drawable.toggle_on);
        }
        else {
            pcImage.setImageResource(R.drawable.toggle_off);
        }


        pcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching off is immediate: the flag is cleared, saved and the image updated,
                // with no confirmation step.
                if (settings.pc) {
                    settings.pc = false;
                    adHelper.saveSettings(settings);
                    pcImage.setImageResource(R.drawable.toggle_off);
                    // The review flow can only be launched once its request has delivered a result
                    if (reviewInfo != null) {
                        // If the review request has not finished or has failed, reviewInfo is null
                        // and the switch just turns off with no review prompt.
                        Task<Void> task = reviewManager.launchReviewFlow(FakeCrashtutorial.this, reviewInfo);
                        OnCompleteListener<Void> launchListener = result -> Toast.makeText(FakeCrashtutorial.this, "compelte sucess fully", Toast.LENGTH_SHORT).show();
                        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, launchListener);
                    }
                }
                else {
                    // Switching on is never done here. The toggle stays off unless
                    // DetailFakeTutorial's gesture completes and saves pc as true.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 19 is handled, and resultCode is not checked. Settings are re-read
        // whether the child finished through its gesture or through back, so a back press leaves
        // the toggle off and a completed gesture turns it on.
        if (requestCode == 19) {
            // Reloading is required because DetailFakeTutorial saved its own AppSettings copy,
            // while this field still holds the old pc value.
            settings = adHelper.loadSettings();
            if (settings.pc) {
                pcImage.setImageResource(R.drawable.toggle_on);
            }
            else {
                pcImage.setImageResource(R.drawable.toggle_off);
            }
            // Runs after every return from DetailFakeTutorial, including when the setting was left
            // unchanged.
            AdDisplayer.showAd(this, null);
        }
    }

}
