// Stand-in for Play Billing's BillingResults constants (shrunk name e.c.a.a.t).
package e.c.a.a;

public class t {
    public static final f_2 i = new f_2(0);  // OK
    public static final f_2 b = new f_2(3);  // BILLING_UNAVAILABLE
    public static final f_2 c = new f_2(5);  // DEVELOPER_ERROR: client already connecting
    public static final f_2 j = new f_2(-1); // SERVICE_DISCONNECTED: client closed
}
