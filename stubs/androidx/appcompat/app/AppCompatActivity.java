// Stand-in for AndroidX AppCompatActivity: a FragmentActivity whose support action bar wraps the
// framework one.
package androidx.appcompat.app;

import c.o.d.o;

public class AppCompatActivity extends o {

    /** Null when the theme has no action bar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
