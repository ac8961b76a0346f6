package app.core.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.NativeAdViews;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Starts the given screen and shows a loaded interstitial over it, or, when NativeAdViews.isAdsEnabled(context) is false,
 * only starts the screen.
 */
public class AdDisplayer {
    public static void showAd(Context context, Intent intent) {
        if (NativeAdViews.isAdsEnabled(context)) {
            InterstitialAdManager manager = InterstitialAdManager.getInstance(context);
            // context must be an Activity whenever NativeAdViews.isAdsEnabled(context) is true, or this cast throws.
            Activity activity = (Activity) context;
            manager.pendingIntent = intent;
            Log.e("Google_Fb_ads", "showMethod call");
            if (manager.pendingIntent != null) {
                // The target screen starts before the ad, so the ad shows on top of it; it is
                // started with appContext, not the caller's context.
                manager.appContext.startActivity(manager.pendingIntent);
            }
            InterstitialAd ad = InterstitialAdManager.interstitialAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(new FullScreenCallback(manager));
                InterstitialAdManager.interstitialAd.show(activity);
                Log.e("Google_Fb_ads", "Google Ad Show");
            } else {
                Log.e("Google_Fb_ads", "Both not show");
            }
        } else {
            if (intent != null) {
                context.startActivity(intent);

            }
        }
    }
}
