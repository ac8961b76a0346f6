// Stand-in for Play Billing Purchase (shrunk name e.c.a.a.h_2); no member is used.
package e.c.a.a;

public class h_2 {
}
