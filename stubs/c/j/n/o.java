// Stand-in for AndroidX ViewCompat (shrunk name c.j.n.o): c0 = setBackground.
package c.j.n;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class o {

    public static void c0(View view, Drawable background) {
        view.setBackground(background);
    }
}
