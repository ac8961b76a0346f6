// Stand-in for AndroidX AlertController; only its AlertParams (b_2) are used: what a builder collected,
// applied to the dialog it creates.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {

    public static class b_2 {
        public final Context a;
        /** title, message, positive text, negative text */
        public CharSequence f, h, i, k;
        /** positive and negative listeners */
        public DialogInterface.OnClickListener j, l;
        public View v;

        public b_2(Context context) {
            a = context;
        }

        public void apply(android.app.AlertDialog dialog) {
            if (f != null) {
                dialog.setTitle(f);
            }
            if (h != null) {
                dialog.setMessage(h);
            }
            if (v != null) {
                dialog.setView(v);
            }
            if (i != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, i, j);
            }
            if (k != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, k, l);
            }
        }
    }
}
