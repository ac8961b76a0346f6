/*
 * On a failed ad load, hides FakeCrashtutorial's native ad layout and shows scrollMain. The
 * tutorial content then fills the screen instead of an empty ad slot.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.FakeCrashtutorial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class FakeCrashAdListener extends AdListener {

    public final FakeCrashtutorial crashTutorial;

    public FakeCrashAdListener(FakeCrashtutorial crashTutorial) {
        super();
        this.crashTutorial = crashTutorial;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        crashTutorial.nativeAdLayout.setVisibility(View.GONE);
        crashTutorial.scrollMain.setVisibility(View.VISIBLE);
    }
}
