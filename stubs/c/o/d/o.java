// Stand-in for AndroidX FragmentActivity (shrunk name c.o.d.o); the work is in androidx.fragment.app.FragmentActivity.
package c.o.d;

import androidx.fragment.app.FragmentActivity;

public class o extends FragmentActivity {
}
