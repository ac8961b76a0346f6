// Stand-in for the old Google Mobile Ads InterstitialAd (SDK 19): never loads, and with no
// listener set there is no one to tell.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
