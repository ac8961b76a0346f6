// Stand-in for Play Billing BillingClientImpl (shrunk name e.c.a.a.c_2). The caller inlines
// startConnection against these fields; without Play Store the bind fails and the client stays
// disconnected. It answers unpaid: no products, no billing flow, and it never reports a purchase.
package e.c.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class c_2 extends b_2 {
    /** Client state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_5;
    public String b;
    public x d;
    public Context e_4;
    public s g;

    public c_2(String version, Context context, i_2 listener) {
        b = version == null ? "3.0.3" : version;
        e_4 = context.getApplicationContext();
        d = new x(e_4, listener);
    }

    /** isReady */
    public boolean c() {
        return a_5 == 2;
    }

    @Override
    public void b(k_2 params, l listener) {
        listener.a(t.b, new ArrayList<>());
    }

    @Override
    public f_2 a(Activity activity, e_2 params) {
        return t.b;
    }
}
