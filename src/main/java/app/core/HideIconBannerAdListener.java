/*
 * Handles a failed ad load on the hide-icon screen by hiding nativeAdLayout and making
 * fbMain4Scroll visible in its place, so the scroll view is shown instead of an empty ad area.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.HideIconDetail;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class HideIconBannerAdListener extends AdListener {
    public final HideIconDetail detail;

    public HideIconBannerAdListener(HideIconDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError e) {
        detail.nativeAdLayout.setVisibility(View.GONE);
        detail.fbMain4Scroll.setVisibility(View.VISIBLE);
    }
}
