// Stand-in for Play Billing BillingBroadcastReceiver (shrunk name e.c.a.a.w): b = registered,
// c = its manager. The Play Store never broadcasts here, so it reports nothing.
package e.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class w extends BroadcastReceiver {
    public boolean b;
    public final x c;

    public w(x manager) {
        c = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
