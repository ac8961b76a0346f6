// Stand-in for Goldfinger's implementation for API 23+ (GoldfingerImpl, shrunk name d.a.a.e_2).
package d.a.a;

import android.content.Context;

public class e_2 implements d_2 {
    private final Context context;

    public e_2(Context context, a cryptoFactory, b_2 crypter) {
        this.context = context;
    }

    @Override
    public boolean a() {
        return new c.j.h.a.b_2(context).c();
    }
}
