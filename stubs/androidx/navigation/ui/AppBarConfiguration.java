// Stand-in for AndroidX Navigation AppBarConfiguration; the app builds its Builder and discards it.
package androidx.navigation.ui;

import androidx.drawerlayout.widget.DrawerLayout;

public class AppBarConfiguration {

    public static class Builder {
        public Builder(int... topLevelDestinationIds) {
        }

        public Builder setDrawerLayout(DrawerLayout drawerLayout) {
            // The drawer layout is ignored.
            return this;
        }
    }
}
