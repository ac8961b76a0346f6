// Stand-in for Play Billing SkuDetails (shrunk name e.c.a.a.j_2); no member is used.
package e.c.a.a;

public class j_2 {
}
