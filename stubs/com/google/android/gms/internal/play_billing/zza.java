// Stand-in for Play Billing's internal logger (shrunk name zza): zza verbose, zzb warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class zza {
    public static void zza(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }
}
