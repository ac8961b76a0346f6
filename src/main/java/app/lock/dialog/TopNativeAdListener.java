package app.lock.dialog;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Places the loaded native ad in the top slot, swapping the placeholder in for mainAdvanceAd.
 */
public class TopNativeAdListener extends MaxNativeAdListener {
    private final LockSettingsFragment activity;
    private final FrameLayout container;

    public TopNativeAdListener(LockSettingsFragment activity, FrameLayout container) {
        super();
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
        activity.mainAdvanceAd.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        // nativeAd is the same field BottomNativeAdListener uses, so this destroys whichever ad
        // either slot loaded last.
        if (activity.nativeAd != null) {
            activity.nativeAdLoader.destroy(activity.nativeAd);
        }
        activity.nativeAd = ad;
        // Any previous ad view is removed so the container holds only one.
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
    }

    @Override
    public void onNativeAdClicked(final MaxAd ad) {
    }
}
