// Stand-in for Play Billing SkuDetailsParams (shrunk name e.c.a.a.k_2): a = sku type, b = skus.
package e.c.a.a;

import java.util.List;

public class k_2 {
    public String a;
    public List<String> b;
}
