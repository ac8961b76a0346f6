/*
 * Receives the result of an interstitial load started by InterstitialAdManager. On success it
 * publishes the ad in the manager's static field and resets the failure count. On failure it
 * clears that field, logs a label chosen from the error code and raises the count.
 */
package app.core.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final InterstitialAdManager owner;

    public InterstitialLoadCallback(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        InterstitialAdManager.interstitialAd = null;
        Log.i("Google_Fb_ads", loadAdError.getMessage());
        String error;
        // Codes 0 to 3 each get a label; any other code logs an empty label.
        switch (loadAdError.getCode()) {
            case 0:
                error = "Internal_error";
                break;
            case 1:
                error = "Invalid_request_error";
                break;
            case 2:
                error = "Network_Problem_Error";
                break;
            case 3:
                error = "Noting_Show";
                break;
            default:
                error = "";
                break;
        }
        Log.e("Google_Fb_ads", "onAdFailedToLoad: " + error);
        // With maxFailCount 2, failCount goes 0, 1, 2, 3 and then stops, because the increment
        // only runs while the count is at most 2.
        if (owner.failCount <= owner.maxFailCount) {
            owner.failCount++;
        }
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        InterstitialAdManager.interstitialAd = interstitialAd;
        owner.failCount = 0;
        Log.e("Google_Fb_ads", "google Ad Loaded");
        Log.i("Google_Fb_ads", "onAdLoaded");
    }
}
