// Stand-in for Play Billing BillingClient (shrunk name e.c.a.a.b_2).
package e.c.a.a;

import android.app.Activity;

public abstract class b_2 {
    /** querySkuDetailsAsync */
    public abstract void b(k_2 params, l listener);

    /** launchBillingFlow */
    public abstract f_2 a(Activity activity, e_2 params);
}
