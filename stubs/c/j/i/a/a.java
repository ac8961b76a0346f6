// Stand-in for AndroidX SupportMenu (shrunk name c.j.i.a.a); setGroupDividerEnabled comes from Menu.
package c.j.i.a;

import android.view.Menu;

public interface a extends Menu {
}
