/*
 * Shows each loaded Google native ad on the hide-icon screen and keeps the live ad in
 * detail.nativeAd. The ad is rendered with the fullnative208 layout and
 * NativeAdViews.populateAdViewWithAd, and then the loading text and progress bar are hidden.
 */
package app.core;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.HideIconDetail;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class HideIconNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final HideIconDetail detail;

    public HideIconNativeAdListener(HideIconDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

        // The previous ad is destroyed before its reference is replaced to release it; once the
        // field is overwritten, nothing here can reach that ad again.
        if (detail.nativeAd != null) {
            detail.nativeAd.destroy();
        }

        detail.nativeAd = nativeAd;

        @SuppressLint("InflateParams") NativeAdView adView =
                (NativeAdView) detail.getLayoutInflater()
                        .inflate(R.layout.fullnative208, null);

        NativeAdViews.populateAdViewWithAd(detail.nativeAd, adView);

        detail.adPlaceholder.removeAllViews();
        detail.adPlaceholder.addView(adView);

        detail.loadingText.setVisibility(View.GONE);
        detail.progressBar.setVisibility(View.GONE);

    }

}
