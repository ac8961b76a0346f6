package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX GridLayoutManager: rows of I cells of equal width. */
public class GridLayoutManager extends LinearLayoutManager {
    /** mSpanCount. */
    public int I;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        I = spanCount;
    }

    @Override
    int spans() {
        return I;
    }
}
