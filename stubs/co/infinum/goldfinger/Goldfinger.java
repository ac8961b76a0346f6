// Stand-in for the Goldfinger fingerprint helper: its Builder gives, from API 23, a helper that asks
// FingerprintManagerCompat for the hardware, and below that one without fingerprint hardware.
package co.infinum.goldfinger;

import android.content.Context;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public interface Goldfinger {

    boolean hasFingerprintHardware();

    class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Goldfinger build() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return () -> FingerprintManagerCompat.from(context).isHardwareDetected();
            } else {
                return () -> false;
            }
        }
    }
}
