/*
 * Shows the FAQ screen with a back icon that closes it. On creation it asks the shared
 * InterstitialAdManager to load an interstitial. When NativeAdViews.isAdsEnabled is true, it also
 * reveals the searchEnd and native ad containers, hides the scroll content and starts a native ad
 * request with callbacks given to FaqsNativeAdListener and FaqsAdListener.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.NativeAdViews;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.core.FaqsAdListener;
import app.core.FaqsNativeAdListener;
import app.core.ads.AdFlags;
import app.core.ads.InterstitialAdManager;

public class FaqsActivity extends AppCompatActivity {

    public ImageView backIcon;
    public RelativeLayout searchEnd;
    public LinearLayout nativeAdLayout;
    public ScrollView scrollMain;

    public InterstitialAdManager adManager;
    public String adUnitId;
    public String interstitialId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar may return null, so the hide call is wrapped and the screen still
        // opens without an action bar.
        try {
            getSupportActionBar().hide();
        }
        catch (NullPointerException e){

        }
        setContentView(R.layout.activity_faqs);
        backIcon = findViewById(R.id.backicon);

        adManager = InterstitialAdManager.getInstance(this);
        adUnitId = AdFlags.interstitialAdUnitId;
        interstitialId = getString(R.string.fb_interstitial_MAIN);
        // The load is started on every onCreate, using the AdFlags unit id together with the
        // string resource id.
        this.adManager.loadAd(this, adUnitId, interstitialId);

        searchEnd = findViewById(R.id.searchend);
        nativeAdLayout = findViewById(R.id.nativead4);
        scrollMain = findViewById(R.id.fb_main4);

        Boolean isAd = NativeAdViews.isAdsEnabled(this);
        // Unlike the other two screens, searchEnd is also made visible here. Without ads, all
        // three views keep their layout visibility and no native ad is requested.
        if (isAd) {

            searchEnd.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            scrollMain.setVisibility(View.GONE);

            AdLoader adLoader = new AdLoader.Builder(this, AdFlags.nativeAdUnitId).forNativeAd(new FaqsNativeAdListener(this)).withAdListener(new FaqsAdListener(this)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


            final AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaqsActivity.this.finish();
            }
        });

    }

}
