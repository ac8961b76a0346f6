/*
 * Shows a loaded native ad in HideIconDetail's fl_adplaceholder4 slot using the nativebanner
 * layout, replacing whatever that slot held. The ad object is bound to the new view only, and the
 * activity keeps no field for it.
 */
package app.core;

import android.widget.FrameLayout;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.HideIconDetail;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class HideDetailNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final HideIconDetail detail;

    public HideDetailNativeAdListener(HideIconDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        FrameLayout frameLayout = detail.findViewById(R.id.fl_adplaceholder4);
        NativeAdView v = (NativeAdView) detail.getLayoutInflater().inflate(R.layout.nativebanner, null);
        NativeAdViews.populateAdView(nativeAd, v);
        frameLayout.removeAllViews();
        frameLayout.addView(v);
    }
}
