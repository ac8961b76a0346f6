// Stand-in for AndroidX AlertDialog (shrunk name c.b.k.g_2); its builder g_2.a has a() = create().
package c.b.k;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog {

    protected g_2(Context context) {
        super(context);
    }

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        public g_2 a() {
            g_2 dialog = new g_2(this.a.a);
            this.a.apply(dialog);
            return dialog;
        }
    }
}
