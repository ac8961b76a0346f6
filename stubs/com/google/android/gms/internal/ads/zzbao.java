// Stand-in for the Google Mobile Ads internal logger (shrunk name zzbao): zzc logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzbao {
    public static void zzc(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
