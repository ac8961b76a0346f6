/*
 * On a failed ad load in NavigationDrawerMain, hides searchNativeAdLayout and shows
 * searchFbMainScroll. The drawer's content then fills the area the ad would have used.
 */
package app.core;

import android.view.View;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.NavigationDrawerMain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MainAdFailedListener extends AdListener {

    public final NavigationDrawerMain navigationDrawer;

    public MainAdFailedListener(NavigationDrawerMain navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        navigationDrawer.searchNativeAdLayout.setVisibility(View.GONE);
        navigationDrawer.searchFbMainScroll.setVisibility(View.VISIBLE);
    }
}
