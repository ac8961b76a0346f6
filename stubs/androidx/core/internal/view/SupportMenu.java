// Stand-in for AndroidX SupportMenu; setGroupDividerEnabled comes from Menu.
package androidx.core.internal.view;

import android.view.Menu;

public interface SupportMenu extends Menu {
}
