/*
 * Shows a loaded native ad in NavigationDrawerMain's fl_adplaceholder4 slot. The ad is bound to a
 * freshly inflated nativebanner view through NativeAdViews.populateAdView. The new ad is stored in
 * navigationDrawer.nativeAd, and its view replaces everything previously in the slot.
 */
package app.core;

import android.widget.FrameLayout;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;
import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdViews;

public class MainNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final NavigationDrawerMain navigationDrawer;

    public MainNativeAdListener(NavigationDrawerMain navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Destroying the old ad before overwriting the field keeps at most one live ad per drawer
        // across repeated loads.
        if (navigationDrawer.nativeAd != null) {
            navigationDrawer.nativeAd.destroy();
        }
        navigationDrawer.nativeAd = nativeAd;
        FrameLayout frameLayout = navigationDrawer.findViewById(R.id.fl_adplaceholder4);
        NativeAdView v = (NativeAdView) navigationDrawer.getLayoutInflater().inflate(R.layout.nativebanner, null);
        NativeAdViews.populateAdView(navigationDrawer.nativeAd, v);
        frameLayout.removeAllViews();
        frameLayout.addView(v);
    }
}
