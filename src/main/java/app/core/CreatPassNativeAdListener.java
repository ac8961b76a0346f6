/*
 * Places a loaded native ad into CreatPass. The ad held in pass.nativeAd is destroyed first, then
 * the new ad is bound to a fresh nativeadd190 view that replaces everything in adPlaceholder. The
 * loading text and progress bar are hidden last, once the ad is on screen.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class CreatPassNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final CreatPass pass;

    public CreatPassNativeAdListener(CreatPass pass) {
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
