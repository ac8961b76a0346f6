/*
 * Places a loaded native ad into Creat2pass. Any ad already in pass.nativeAd is destroyed and
 * replaced, and a new nativeadd190 view is populated and becomes the sole child of adPlaceholder.
 * The loading text and progress bar are hidden only after the ad view is attached, so they stay up
 * until something replaces them.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Creat2pass;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class Creat2passNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final Creat2pass pass;

    public Creat2passNativeAdListener(Creat2pass pass) {
        this.pass = pass;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (pass.nativeAd != null) {
            pass.nativeAd.destroy();
        }
        pass.nativeAd = nativeAd;

        NativeAdView v = (NativeAdView) pass.getLayoutInflater().inflate(R.layout.nativeadd190, null);
        NativeAdViews.populateAdViewWithAd(pass.nativeAd, v);
        pass.adPlaceholder.removeAllViews();
        pass.adPlaceholder.addView(v);

        pass.loadingText.setVisibility(View.GONE);
        pass.progressBar.setVisibility(View.GONE);
    }
}
