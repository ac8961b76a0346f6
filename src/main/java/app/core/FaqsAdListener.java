/*
 * When the FAQ screen's ad fails to load, hides the activity's native ad container and makes its
 * main scroll view visible, so the screen content takes the place of the empty ad slot.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.FaqsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FaqsAdListener extends AdListener {
    public final FaqsActivity activity;

    public FaqsAdListener(FaqsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError e) {

        activity.nativeAdLayout.setVisibility(View.GONE);
        activity.scrollMain.setVisibility(View.VISIBLE);
    }
}
