// Stand-in for AndroidX ContextCompat (shrunk name c.j.f.a): a = checkSelfPermission.
package c.j.f;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a extends ContextCompat {

    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
