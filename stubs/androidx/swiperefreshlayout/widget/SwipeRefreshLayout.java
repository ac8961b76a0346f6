package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX SwipeRefreshLayout: a downward drag of 64dp while the content is at its top
 * starts a refresh (the listener is told). The app's listener stops it at once, so no spinner is drawn.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final float dp = getResources().getDisplayMetrics().density;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void setRefreshing(boolean r) {
        refreshing = r;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean atTop() {
        View c = getChildCount() == 0 ? null : getChildAt(0);
        return c == null || !c.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        // Unlike AndroidX, a disabled layout still intercepts, and a fixed 8dp slop stands in for
        // the touch slop from ViewConfiguration.
        return !refreshing && e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - downY > 8 * dp && atTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (e.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && e.getY() - downY > 64 * dp && atTop()) {
            setRefreshing(true);
            if (listener != null) listener.onRefresh();
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
