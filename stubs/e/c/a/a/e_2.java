// Stand-in for Play Billing BillingFlowParams (shrunk name e.c.a.a.e_2) and its Builder e_2.a
// (b = setSkuDetails list, a() = build).
package e.c.a.a;

import java.util.ArrayList;

public class e_2 {

    public static class a {
        public ArrayList<j_2> b;

        public e_2 a() {
            return new e_2();
        }
    }
}
