/*
 * Receives AppLovin MAX native ad callbacks for the unlock-method screen. On load it swaps the
 * mainFirstAdvanceLayout2 placeholder for admobMedLayout2 and places the ad view in the given
 * frame. The click and failure callbacks are empty.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.UnlockMethodActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class UnlockMethodNativeAdListener extends MaxNativeAdListener {
    public final UnlockMethodActivity activity;
    public final FrameLayout layout;

    public UnlockMethodNativeAdListener(UnlockMethodActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {

        // Because onNativeAdLoadFailed changes nothing, these views keep their earlier visibility
        // when a load fails. The swap happens only when an ad actually arrives.
        activity.mainFirstAdvanceLayout2.setVisibility(View.GONE);
        activity.admobMedLayout2.setVisibility(View.VISIBLE);

        // Cleanup if we already showed an ad before
        if (activity.nativeAd != null) activity.nativeAdLoader.destroy(activity.nativeAd);

        // Save ad to be able to destroy it on next load
        activity.nativeAd = ad;

        // Add ad view to view.
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }

}
