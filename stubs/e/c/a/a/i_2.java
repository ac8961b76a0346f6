// Stand-in for Play Billing PurchasesUpdatedListener (shrunk name e.c.a.a.i_2): a = onPurchasesUpdated.
package e.c.a.a;

import java.util.List;

public interface i_2 {
    void a(f_2 result, List<h_2> purchases);
}
