// Stand-in for Play Core's review service client (shrunk name e.f.b.c.a.g.h_2): c = logger,
// b = package name, a = the queue that runs calls to the service.
package e.f.b.c.a.g;

import android.content.Context;
import android.util.Log;

public class h_2 {
    public static final Logger c = new Logger();
    public final Calls a = new Calls();
    public final String b;

    public h_2(Context context) {
        b = context.getPackageName();
    }

    public static class Logger {
        public void a(int priority, String format, Object[] args) {
            Log.println(priority, "PlayCore", String.format(format, args));
        }
    }

    public static class Calls {
        public void b(Runnable call) {
            call.run();
        }
    }
}
