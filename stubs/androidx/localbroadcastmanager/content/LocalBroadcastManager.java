// Stand-in for AndroidX LocalBroadcastManager: files each receiver's filter by receiver and by action
// and takes it out again; nothing here sends a local broadcast.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastManager {

    private static LocalBroadcastManager instance;
    /** Records by receiver; also the lock. */
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> mReceivers = new HashMap<>();
    /**
     * Holds bare filters where AndroidX files records pairing each filter with its receiver.
     */
    private final HashMap<String, ArrayList<IntentFilter>> mActions = new HashMap<>();

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            // The context is ignored; AndroidX keeps its application context.
            instance = new LocalBroadcastManager();
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mReceivers) {
            ArrayList<IntentFilter> filters = mReceivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                mReceivers.put(receiver, filters);
            }
            filters.add(filter);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<IntentFilter> entries = mActions.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    mActions.put(action, entries);
                }
                entries.add(filter);
            }
        }
    }

    /** Drops the receiver's records from both maps. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mReceivers) {
            ArrayList<IntentFilter> records = mReceivers.remove(receiver);
            if (records != null) {
                for (ArrayList<IntentFilter> entries : mActions.values()) {
                    // Emptied action lists stay in the map; AndroidX removes them.
                    entries.removeAll(records);
                }
            }
        }
    }
}
