/*
 * Shows a freshly loaded Google native ad inside the activity's fl_adplaceholder4 frame. It
 * inflates the nativebanner layout, fills it through NativeAdViews.populateAdView, and swaps it
 * into the frame.
 */
package app.core;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.FakeCrashtutorial;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class FakeCrashtutorialAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final FakeCrashtutorial activity;

    public FakeCrashtutorialAdListener(FakeCrashtutorial activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {


        FrameLayout adFrame = activity.findViewById(R.id.fl_adplaceholder4);

        @SuppressLint("InflateParams")
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.nativebanner, null);
        NativeAdViews.populateAdView(nativeAd, adView);

        // Clearing the frame first keeps a single ad view in it, so a later load replaces the
        // earlier ad instead of stacking a second view under it.
        adFrame.removeAllViews();
        adFrame.addView(adView);
    }
}
