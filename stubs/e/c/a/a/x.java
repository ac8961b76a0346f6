// Stand-in for Play Billing BillingBroadcastManager (shrunk name e.c.a.a.x): a context, b the
// purchases receiver, c the app's PurchasesUpdatedListener.
package e.c.a.a;

import android.content.Context;

public class x {
    public final Context a;
    public final w b;
    public final i_2 c;

    public x(Context context, i_2 listener) {
        a = context;
        b = new w(this);
        c = listener;
    }
}
