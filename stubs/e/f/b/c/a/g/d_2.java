// Stand-in for Play Core ReviewManager implementation (shrunk name e.f.b.c.a.g.d_2): a = its
// service client, b = the main-thread Handler for result receivers.
package e.f.b.c.a.g;

import android.os.Handler;
import android.os.Looper;

public class d_2 {
    public final h_2 a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public d_2(h_2 service) {
        a = service;
    }
}
