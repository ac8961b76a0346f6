// Stand-in for Google Mobile Ads AdListener. The stand-in SDK reports a failure through
// onAdFailedToLoad(LoadAdError), whose default passes the code on to the old onAdFailedToLoad(int),
// so a subclass overriding either one hears of it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }
}
