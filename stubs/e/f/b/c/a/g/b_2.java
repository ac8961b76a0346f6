// Stand-in for Play Core's ReviewInfo implementation (shrunk name e.f.b.c.a.g.b_2): a_5 is the
// review flow's PendingIntent.
package e.f.b.c.a.g;

import android.app.PendingIntent;

public class b_2 extends a {
    public PendingIntent a_5;
}
