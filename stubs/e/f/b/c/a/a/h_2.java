// Stand-in for Play Core's app update module (shrunk name e.f.b.c.a.a.h_2), built over the context.
package e.f.b.c.a.a;

import android.content.Context;

public class h_2 {
    public h_2(Context context) {
    }
}
