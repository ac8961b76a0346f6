/*
 * Adds even gaps around RecyclerView items and picks the pattern from the layout manager:
 * horizontal list, vertical list or grid. The kind is detected on the first call and cached in
 * layoutType, so later calls reuse it even if the manager changes. The trailing edge gets spacing
 * only at the end of the list, column or row, so gaps between neighbours are not doubled.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap size for each padded edge, in pixels like every ItemDecoration offset.
     */
    public final int spacing;
    // 0 = horizontal list, 1 = vertical list, 2 = grid, -1 = not yet detected
    public int layoutType;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
        layoutType = -1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

        int position;

        // Adapter position of the item, or -1 when the holder is not bound to the current adapter
        if (holder.mBindingAdapter != null) {

            RecyclerView rv = holder.mOwnerRecyclerView;

            if (rv != null) {

                RecyclerView.Adapter adapter = rv.getAdapter();

                // Only a holder bound to the recycler's current adapter with a valid position
                // takes this path. Anything else falls through to the block below with position
                // -1.
                if (adapter != null && (position = rv.getAdapterPositionInRecyclerView(holder)) != -1 && holder.mBindingAdapter == adapter) {
                    int itemCount = state.getItemCount();

                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

                    int g;

                    // Detection runs once. A GridLayoutManager means grid (2). Any other manager
                    // must already be set, because it is asked whether it scrolls horizontally (0)
                    // or not (1).
                    if (layoutType == -1) {
                        if (layoutManager instanceof GridLayoutManager) {
                            g = 2;
                        } else g = layoutManager.canScrollHorizontally() ? 0 : 1;

                        layoutType = g;
                    } else g = layoutType;

                    switch (g) {
                        case 0:
                            outRect.left = spacing;
                            // Only the last item closes the right edge; every other item relies on
                            // its neighbour's left gap. With 5 items, position 4 gets spacing on
                            // both sides.
                            outRect.right = position == itemCount - 1 ? spacing : 0;

                            outRect.top = spacing;
                            outRect.bottom = spacing;
                            return;

                        case 1:
                            outRect.left = spacing;
                            outRect.right = spacing;

                            outRect.top = spacing;
                            // The same rule applies vertically: with 5 items only position 4 adds
                            // a bottom gap. The rest are separated by the next item's top gap.
                            outRect.bottom = position == itemCount - 1 ? spacing : 0;
                            return;
                        case 2:
                            if (!(layoutManager instanceof GridLayoutManager)) return;

                            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            // The row count rounds up. With spanCount 3 and 7 items, (7 + 2) / 3 =
                            // 3 rows. Position 6 is in row 6/3 = 2, the last row, and gets bottom
                            // spacing. Position 5 is in column 5 % 3 = 2, the last column, and
                            // gets right spacing.
                            int row = (itemCount + spanCount - 1) / spanCount;

                            outRect.left = spacing;
                            outRect.right = position % spanCount == spanCount - 1 ? spacing : 0;

                            outRect.top = spacing;
                            outRect.bottom = position / spanCount == row - 1 ? spacing : 0;
                            return;

                        default:
                            return;
                    }
                }
            }
        }

        // This path handles items without a bound position. With position -1 the last-item checks
        // are false for any non-empty list, so the item gets no trailing right or bottom gap, only
        // the edges that are set unconditionally.
        position = -1;

        int itemCount = state.getItemCount();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int g;

        if (layoutType == -1) {
            if (layoutManager instanceof GridLayoutManager) {
                g = 2;
            } else g = layoutManager.canScrollHorizontally() ? 0 : 1;

            layoutType = g;
        } else g = layoutType;

        switch (g) {
            case 0:
                outRect.left = spacing;
                outRect.right = position == itemCount - 1 ? spacing : 0;

                outRect.top = spacing;
                outRect.bottom = spacing;
                break;
            case 1:
                outRect.left = spacing;
                outRect.right = spacing;

                outRect.top = spacing;
                outRect.bottom = position == itemCount - 1 ? spacing : 0;
                break;
            case 2:
                if (!(layoutManager instanceof GridLayoutManager)) break;

                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                int row = (itemCount + spanCount - 1) / spanCount;

                outRect.left = spacing;
                outRect.right = position % spanCount == spanCount - 1 ? spacing : 0;

                outRect.top = spacing;
                outRect.bottom = position / spanCount == row - 1 ? spacing : 0;
                break;
        }
    }
}
