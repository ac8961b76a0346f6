/*
 * Shows a loaded native ad in DetailFakeTutorial using the nativebanner layout and
 * NativeAdViews.populateAdView. The previous ad in tutorial.nativeAd is destroyed before the new
 * one is kept, so repeated loads leave one live ad.
 */
package app.core;

import android.widget.FrameLayout;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.DetailFakeTutorial;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class DetailTutorialNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final DetailFakeTutorial tutorial;

    public DetailTutorialNativeAdListener(DetailFakeTutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (tutorial.nativeAd != null) {
            tutorial.nativeAd.destroy();
        }
        tutorial.nativeAd = nativeAd;
        // The slot is looked up on every load rather than kept in a field, so the activity's
        // content view must already contain fl_adplaceholder4.
        FrameLayout frameLayout = tutorial.findViewById(R.id.fl_adplaceholder4);
        NativeAdView v = (NativeAdView) tutorial.getLayoutInflater().inflate(R.layout.nativebanner, null);
        NativeAdViews.populateAdView(tutorial.nativeAd, v);
        frameLayout.removeAllViews();
        frameLayout.addView(v);
    }
}
