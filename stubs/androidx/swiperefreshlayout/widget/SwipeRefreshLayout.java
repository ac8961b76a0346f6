package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX SwipeRefreshLayout: a downward drag of 64dp while the content is at its top
 * starts a refresh (the listener is told); while refreshing a circle is drawn at the top.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        listener = l;
    }

    public void setRefreshing(boolean r) {
        refreshing = r;
        invalidate();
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

    @Override
    protected void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        if (refreshing) c.drawCircle(getWidth() / 2f, 40 * dp, 16 * dp, paint);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
