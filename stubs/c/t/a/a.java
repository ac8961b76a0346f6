// Stand-in for AndroidX LocalBroadcastManager (shrunk name c.t.a.a): the app files its receivers in b
// (by receiver) and c (by action) and takes them out with unregisterReceiver; nothing here sends a
// local broadcast.
package c.t.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class a {

    private static a instance;
    /** Records by receiver; also the lock. */
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    /** Records by action. */
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();

    /** getInstance */
    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Drops the receiver's records from both maps. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (b) {
            ArrayList<c_2> records = b.remove(receiver);
            if (records != null) {
                for (ArrayList<c_2> entries : c.values()) {
                    entries.removeAll(records);
                }
            }
        }
    }

    /** ReceiverRecord */
    public static final class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            a = filter;
            b = receiver;
        }
    }
}
