// Stand-in for Play Billing BillingResult (shrunk name e.c.a.a.f_2): a is the response code.
package e.c.a.a;

public class f_2 {
    public int a;

    public f_2(int responseCode) {
        a = responseCode;
    }
}
