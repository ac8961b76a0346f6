/*
 * Handles AppLovin MAX native ad events for the icon-change screen. On load it hides adLayout,
 * makes admobContainer visible and puts the ad view into the given frame. Clicks and load failures
 * do nothing.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.SetIconActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class SetIconNativeAdListener extends MaxNativeAdListener {
    public final SetIconActivity activity;
    public final FrameLayout layout;

    public SetIconNativeAdListener(SetIconActivity activity, FrameLayout layout) {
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

        activity.adLayout.setVisibility(View.GONE);
        activity.admobContainer.setVisibility(View.VISIBLE);

        // The earlier ad is destroyed via nativeLoader before activity.nativeAd is overwritten to
        // release it; after the assignment below it can no longer be reached here.
        if (activity.nativeAd != null) activity.nativeLoader.destroy(activity.nativeAd);

        // Save ad to be able to destroy it on next load
        activity.nativeAd = ad;

        // Add ad view to view.
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }

}
