// Stand-in for AndroidX FingerprintManagerCompat, over the framework's FingerprintManager.
package androidx.core.hardware.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class FingerprintManagerCompat {
    private final FingerprintManager manager;

    private FingerprintManagerCompat(Context context) {
        manager = context.getSystemService(FingerprintManager.class);
    }

    public static FingerprintManagerCompat from(Context context) {
        return new FingerprintManagerCompat(context);
    }

    /**
     * There is no API-level check here, while AndroidX returns false below API 23.
     */
    public boolean hasEnrolledFingerprints() {
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public boolean isHardwareDetected() {
        return manager != null && manager.isHardwareDetected();
    }
}
