// Stand-in for Firebase Analytics' measurement service (shrunk name zzfl): zzat() is its log
// monitor, zzb() the error level, zza(String) writes a line.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfl {
    public Monitor zzat() {
        return new Monitor();
    }

    public static class Monitor {
        public Level zzb() {
            return new Level();
        }
    }

    public static class Level {
        public void zza(String message) {
            Log.e("FA", message);
        }
    }
}
