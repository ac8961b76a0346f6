/*
 * Drives CreatPass's ad area from ad events. A failed load swaps the ad layout for fbScroll, and
 * an impression marks the screen ready and online and then calls openMainWhenReady.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.CreatPass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class CreatPassAdListener extends AdListener {

    public final CreatPass pass;

    public CreatPassAdListener(CreatPass pass) {
        super();
        this.pass = pass;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        pass.fbScroll.setVisibility(View.VISIBLE);
        pass.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        pass.nativeAdReady = pass.isOnline = true;
        pass.openMainWhenReady();
        // With the field at 90, ProgressRunnable's loop needs ten more 80 ms steps, about 0.8 s,
        // to reach 100.
        pass.nativeAdHeight = 90;
    }
}
