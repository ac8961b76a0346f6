/*
 * On a failed ad load, hides DetailFakeTutorial's native ad layout and shows scrollMain, so the
 * tutorial content takes the space the ad would have used.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.DetailFakeTutorial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class DetailTutorialAdListener extends AdListener {

    public final DetailFakeTutorial tutorial;

    public DetailTutorialAdListener(DetailFakeTutorial tutorial) {
        super();
        this.tutorial = tutorial;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        tutorial.nativeAdLayout.setVisibility(View.GONE);
        tutorial.scrollMain.setVisibility(View.VISIBLE);
    }
}
