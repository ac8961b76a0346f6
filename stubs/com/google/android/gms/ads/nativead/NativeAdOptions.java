// Stand-in for Google Mobile Ads NativeAdOptions: no options matter when nothing loads.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
