// Stand-in for Play Core AppUpdateInfo (shrunk name e.f.b.c.a.a.a): a(options) gives the update
// flow's intent when that update type is allowed; with no update, none is.
package e.f.b.c.a.a;

import android.app.PendingIntent;

public abstract class a {
    public PendingIntent a(c_2 options) {
        return null;
    }
}
