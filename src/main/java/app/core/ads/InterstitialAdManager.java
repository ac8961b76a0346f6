/*
 * Keeps one process-wide manager and one shared interstitial ad. getInstance creates the manager
 * on its first call with that context. loadAd stores the unit ids and sends a request only when
 * ads are enabled and no ad is held. InterstitialLoadCallback then fills or clears the static ad
 * and keeps the failure count.
 */
package app.core.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.NativeAdViews;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdManager {
    public static InterstitialAd interstitialAd;
    public static InterstitialAdManager instance;
    public String adUnitId, backupAdUnitId;
    public Context appContext;
    /**
     * failCount rises on each load failure until it passes maxFailCount and goes back to zero on a
     * successful load.
     */
    public int failCount = 0, maxFailCount = 2;
    public Intent pendingIntent = null;

    public InterstitialAdManager(Context context) {
        this.appContext = context;
        Log.e("Google_Fb_ads", "Call TN_GoogleAds class");
    }

    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept for the life of the process; contexts passed on
            // later calls are ignored.
            instance = new InterstitialAdManager(context);
        }
        return instance;
    }

    public void loadAd(Context context, String adUnitId, String backupAdUnitId) {
        this.adUnitId = adUnitId;
        this.backupAdUnitId = backupAdUnitId;
        if (NativeAdViews.isAdsEnabled(context)) {
            if (interstitialAd == null) {
                Log.e("Google_Fb_ads", "Google Ad null");
                AdRequest adRequest = new AdRequest.Builder().build();
                // The request uses the stored appContext, and the context argument only drives the
                // enabled check; only adUnitId is sent, while backupAdUnitId is just stored.
                InterstitialAd.load(appContext, adUnitId, adRequest, new InterstitialLoadCallback(this));
            } else {
                Log.e("Google_Fb_ads", "Google Ad Already Loaded");
            }
        }
    }

}
