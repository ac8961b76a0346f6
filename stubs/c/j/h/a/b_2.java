// Stand-in for AndroidX FingerprintManagerCompat (shrunk name c.j.h.a.b_2), over the framework's
// FingerprintManager.
package c.j.h.a;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class b_2 {
    private final FingerprintManager manager;

    public b_2(Context context) {
        manager = context.getSystemService(FingerprintManager.class);
    }

    /** hasEnrolledFingerprints */
    public boolean b() {
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /** isHardwareDetected */
    public boolean c() {
        return manager != null && manager.isHardwareDetected();
    }
}
