// Stand-in for Play Billing BillingServiceConnection (shrunk name e.c.a.a.s). No billing service
// answers here, so a connection that does come up reports BILLING_UNAVAILABLE.
package e.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class s implements ServiceConnection {
    private final c_2 client;
    private final d_2 listener;

    public s(c_2 client, d_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a_5 = 0;
        listener.a(t.b);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a_5 = 0;
    }
}
