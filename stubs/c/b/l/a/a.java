// Stand-in for AndroidX AppCompatResources (shrunk name c.b.l.a.a): b = getDrawable.
package c.b.l.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a {

    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
