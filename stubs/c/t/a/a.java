// Stand-in for AndroidX LocalBroadcastManager (shrunk name c.t.a.a): receivers registered in b and c
// get this process's broadcasts of their action on the main thread.
package c.t.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public final class a {

    private static a instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Records by receiver; also the lock. */
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    /** Records by action. */
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();

    private a(Context context) {
        this.context = context;
    }

    /** getInstance */
    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context.getApplicationContext());
        }
        return instance;
    }

    /** True when some receiver takes the intent. */
    public boolean sendBroadcast(Intent intent) {
        ArrayList<c_2> records;
        synchronized (b) {
            ArrayList<c_2> entries = c.get(intent.getAction());
            if (entries == null) {
                return false;
            }
            records = new ArrayList<>(entries);
        }
        boolean taken = false;
        for (c_2 record : records) {
            if (record.a.match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                taken = true;
                handler.post(() -> record.b.onReceive(context, intent));
            }
        }
        return taken;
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
