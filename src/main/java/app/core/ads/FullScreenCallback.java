/*
 * Handles an interstitial's full-screen events: once it is shown, the shared static ad is cleared
 * so it cannot be shown twice, and on dismissal the owning manager is asked to load the next ad.
 */
package app.core.ads;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallback extends FullScreenContentCallback {
    private final InterstitialAdManager owner;

    public FullScreenCallback(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Reuses the unit ids that the last loadAd call stored; a new request is made because the
        // static ad is already null.
        owner.loadAd(owner.appContext, owner.adUnitId, owner.backupAdUnitId);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialAdManager.interstitialAd = null;
        Log.d("Google_Fb_ads", "The ad was shown.");
    }
}
