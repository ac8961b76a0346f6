// Stand-in for Goldfinger's AesCipherFactory (shrunk name d.a.a.g.f.a); only built, never used by the app.
package d.a.a.g.f;

import android.content.Context;

public class a {
    public a(Context context) {
    }
}
