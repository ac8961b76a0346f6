package c.w.w;

import androidx.drawerlayout.widget.DrawerLayout;

/** Stand-in for AndroidX Navigation AppBarConfiguration.Builder (shrunk name c.w.w.a); the app discards it. */
public class a {
    /** The openable (drawer) layout. */
    public DrawerLayout b;

    public a(int... topLevelDestinationIds) {
    }
}
