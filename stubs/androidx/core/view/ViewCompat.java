// Stand-in for AndroidX ViewCompat: setBackground over the framework's View.
package androidx.core.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewCompat {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
