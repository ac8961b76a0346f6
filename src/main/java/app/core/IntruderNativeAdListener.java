/*
 * Handles AppLovin MAX native ad events for IntruderDetails. On load it hides mainAdLayout, shows
 * admobLayout, releases the previously held MaxAd through the activity's nativeAdLoader and keeps
 * the new one. Its view then becomes the sole child of the layout passed in. Clicks and load
 * failures do nothing, so after a failure whichever layout was visible stays as it was.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.IntruderDetails;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class IntruderNativeAdListener extends MaxNativeAdListener {

    public final IntruderDetails details;
    public final FrameLayout layout;

    public IntruderNativeAdListener(IntruderDetails details, FrameLayout layout) {
        this.details = details;
        this.layout = layout;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {

    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        details.mainAdLayout.setVisibility(View.GONE);
        details.admobLayout.setVisibility(View.VISIBLE);

        if (details.maxAd != null) {
            details.nativeAdLoader.destroy(details.maxAd);
        }
        details.maxAd = ad;

        layout.removeAllViews();
        layout.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {

    }
}
