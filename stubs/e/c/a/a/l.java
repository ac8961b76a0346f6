// Stand-in for Play Billing SkuDetailsResponseListener (shrunk name e.c.a.a.l): a = onSkuDetailsResponse.
package e.c.a.a;

import java.util.List;

public interface l {
    void a(f_2 result, List<j_2> skuDetails);
}
