/*
 * Shows a loaded native ad on CPatternPinActivity. The new ad replaces any earlier one held in
 * activity.nativeAd and is bound to a freshly inflated nativeadd190 view. That view becomes the
 * only child of adPlaceholder, and then the loading text and progress bar are hidden.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CPatternPinActivity;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class CPatternNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final CPatternPinActivity activity;

    public CPatternNativeAdListener(CPatternPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The earlier ad is destroyed before its field is overwritten, because after the
        // assignment this listener has no way to reach it.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        NativeAdView v = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.nativeadd190, null);
        NativeAdViews.populateAdViewWithAd(activity.nativeAd, v);
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(v);
        activity.loadingText.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
