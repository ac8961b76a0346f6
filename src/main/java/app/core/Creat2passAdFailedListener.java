/*
 * Hides Creat2pass's admobLayout when an ad fails to load. No other view is made visible, so only
 * the ad area disappears.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.Creat2pass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class Creat2passAdFailedListener extends AdListener {

    public final Creat2pass pass;

    public Creat2passAdFailedListener(Creat2pass pass) {
        super();
        this.pass = pass;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        pass.admobLayout.setVisibility(View.GONE);
    }
}
