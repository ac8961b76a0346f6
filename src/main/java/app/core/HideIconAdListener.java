/*
 * On an ad load failure for the hide-icon screen, makes fbMain2Scroll visible and hides
 * admobLayout, so that scroll view takes the place of the failed ad slot.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.HideIconDetail;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class HideIconAdListener extends AdListener {
    public final HideIconDetail detail;

    public HideIconAdListener(HideIconDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError e) {
        detail.fbMain2Scroll.setVisibility(View.VISIBLE);
        detail.admobLayout.setVisibility(View.GONE);
    }
}
