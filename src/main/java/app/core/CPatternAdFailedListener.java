/*
 * Reacts to a failed ad load on CPatternPinActivity by hiding its ad container and showing
 * mainScroll instead, so the screen is left with its content rather than an empty ad slot.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CPatternPinActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class CPatternAdFailedListener extends AdListener {

    public final CPatternPinActivity activity;

    public CPatternAdFailedListener(CPatternPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.mainScroll.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.GONE);
    }
}
