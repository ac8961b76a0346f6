package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX LinearLayoutManager: a vertical list, one row per item. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Context ignored; always vertical.
     */
    public LinearLayoutManager(Context context) {
    }
}
