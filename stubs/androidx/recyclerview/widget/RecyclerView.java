/*
 * Unlike AndroidX, no rows are recycled or detached when scrolled away, nothing is animated, and
 * the layout manager supplies only a span count while this class measures and places rows itself.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX RecyclerView. It holds every row as a child: the adapter creates and binds
 * all rows up front (again on notify), the layout manager gives the span count, rows stack from the
 * top (cells of equal width in a grid) and scroll by offsetting them.
 */
public class RecyclerView extends ViewGroup {

    public final List<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private final Rect tmp = new Rect();
    private final int slop;
    private Adapter adapter;
    private LayoutManager layout;
    private OnItemTouchListener active;
    private int offset, content;
    private float lastY;

    /** Reads app:layoutManager (a name ending in GridLayoutManager gives a grid of app:spanCount, any other a list). */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        String name = null;
        int spans = 1;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Matched by attribute name alone; AndroidX loads the named class by reflection, so a
            // custom layout manager becomes a plain list here.
            if (attrs.getAttributeName(i).equals("layoutManager")) name = attrs.getAttributeValue(i);
            if (attrs.getAttributeName(i).equals("spanCount")) spans = attrs.getAttributeIntValue(i, 1);
        }
        if (name != null) setLayoutManager(name.endsWith("GridLayoutManager")
                ? new GridLayoutManager(context, spans) : new LinearLayoutManager(context));
    }

    public void setLayoutManager(LayoutManager lm) {
        layout = lm;
        if (lm != null) lm.rv = this;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter a) {
        if (adapter != null) adapter.rv = null;
        adapter = a;
        if (a != null) a.rv = this;
        holders.clear();
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public void addItemDecoration(ItemDecoration d) {
        decorations.add(d);
        requestLayout();
        invalidate();
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) if (h.itemView == child) return h;
        return null;
    }

    /** The holder's adapter position, -1 when it is not bound here. */
    public int getAdapterPositionInRecyclerView(ViewHolder h) {
        return h.mOwnerRecyclerView == this ? h.pos : -1;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? -1 : getAdapterPositionInRecyclerView(h);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            float l = v.getLeft() + v.getTranslationX(), t = v.getTop() + v.getTranslationY();
            if (x >= l && x <= l + v.getWidth() && y >= t && y <= t + v.getHeight()) return v;
        }
        return null;
    }

    /** Names this view, its adapter and layout manager for messages. */
    public String exceptionLabel() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layout + ", context:" + getContext();
    }

    /** Creates (reusing holders of the same view type) and binds every row. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        List<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        removeAllViews();
        int n = adapter == null || layout == null ? 0 : adapter.getItemCount();
        state.count = n;
        for (int i = 0; i < n; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = null;
            // Holders left unmatched are dropped with no onViewRecycled call, since there is no
            // pool beyond this rebuild.
            for (ViewHolder o : old) if (o.type == type) { h = o; break; }
            if (h != null) old.remove(h);
            else h = adapter.onCreateViewHolder(this, type);
            h.type = type;
            h.mOwnerRecyclerView = this;
            h.mBindingAdapter = adapter;
            h.pos = i;
            holders.add(h);
            addView(h.itemView);
            adapter.onBindViewHolder(h, i);
        }
        for (ViewHolder o : old) { o.mOwnerRecyclerView = null; o.mBindingAdapter = null; o.pos = -1; }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The spec's size is used whatever its mode, and every row is measured, not just the
        // visible ones.
        int w = MeasureSpec.getSize(widthSpec);
        // Leftover pixels stay at the right edge: with no padding, 1000 px over 3 spans gives
        // cells of 333 and 1 px unused, where AndroidX spreads them over the span borders.
        int spans = layout == null ? 1 : layout.spans(), cell = (w - getPaddingLeft() - getPaddingRight()) / spans;
        int col = 0, top = 0, rowH = 0;
        for (ViewHolder h : holders) {
            if (col == spans) { top += rowH; col = 0; rowH = 0; }
            Rect in = h.insets;
            in.setEmpty();
            for (ItemDecoration d : decorations) {
                tmp.setEmpty();
                d.getItemOffsets(tmp, h.itemView, this, state);
                in.set(in.left + tmp.left, in.top + tmp.top, in.right + tmp.right, in.bottom + tmp.bottom);
            }
            MarginLayoutParams lp = (MarginLayoutParams) h.itemView.getLayoutParams();
            int dx = in.left + lp.leftMargin, dy = in.top + lp.topMargin;
            h.itemView.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                            dx + in.right + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            dy + in.bottom + lp.bottomMargin, lp.height));
            h.x = col * cell + dx;
            h.y = top + dy;
            rowH = Math.max(rowH, dy + h.itemView.getMeasuredHeight() + in.bottom + lp.bottomMargin);
            col++;
        }
        content = top + rowH;
        setMeasuredDimension(w, resolveSize(content + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        offset = Math.max(0, Math.min(offset, computeVerticalScrollRange() - computeVerticalScrollExtent()));
        for (ViewHolder h : holders) {
            View v = h.itemView;
            int x = getPaddingLeft() + h.x, y = getPaddingTop() + h.y - offset;
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    /** Scrolls the rows vertically, within the content. */
    @Override
    public void scrollBy(int x, int y) {
        int to = Math.max(0, Math.min(offset + y, computeVerticalScrollRange() - computeVerticalScrollExtent()));
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetTopAndBottom(offset - to);
        offset = to;
        invalidate();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return offset;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return content;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas c) {
        for (ItemDecoration d : decorations) d.onDraw(c, this, state);
    }

    /**
     * Item touch listeners first: once one intercepts, the rest of the gesture goes to its onTouchEvent.
     * A DOWN is offered only through onInterceptTouchEvent, so no listener sees it twice.
     */
    private boolean toListeners(MotionEvent e, boolean down) {
        int a = e.getActionMasked();
        if (active == null) {
            if (down && a == MotionEvent.ACTION_DOWN) return false;
            for (OnItemTouchListener l : mOnItemTouchListeners) if (l.onInterceptTouchEvent(this, e)) { active = l; break; }
            if (active == null) return false;
        } else active.onTouchEvent(this, e);
        if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) active = null;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (toListeners(e, false)) return true;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getY() - lastY) > slop;
    }

    /** Dragging scrolls the rows. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (toListeners(e, true)) return true;
        // No fling follows the release; AndroidX keeps scrolling with the lift-off speed.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) scrollBy(0, (int) (lastY - e.getY()));
        lastY = e.getY();
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : mOnItemTouchListeners) l.onRequestDisallowInterceptTouchEvent(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Plain MarginLayoutParams; AndroidX uses RecyclerView.LayoutParams, which also link each
        // row to its holder.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView rv;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Rebuilds at once; AndroidX waits for the next layout pass.
            if (rv != null) rv.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public RecyclerView mOwnerRecyclerView;
        public Adapter mBindingAdapter;
        int pos = -1, type, x, y;
        final Rect insets = new Rect();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;

        int spans() {
            return 1;
        }

        public View findViewByPosition(int position) {
            // Finds any bound position, as every row is a child; AndroidX gives null for rows off
            // screen.
            if (rv != null) for (ViewHolder h : rv.holders) if (h.pos == position) return h.itemView;
            return null;
        }

        /** Rows always stack vertically here. */
        public boolean canScrollHorizontally() {
            return false;
        }
    }

    public static class State {
        int count;

        public int getItemCount() {
            return count;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
