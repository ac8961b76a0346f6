// Stand-in for Play Billing BillingClientStateListener (shrunk name e.c.a.a.d_2): a = onBillingSetupFinished.
package e.c.a.a;

public interface d_2 {
    void a(f_2 result);
}
