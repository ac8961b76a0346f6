package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX DrawerLayout. Children with a left/right (start/end) android:layout_gravity
 * are drawers, hidden until opened, drawn over the content; a tap outside an open drawer closes it.
 */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gravity.LEFT or RIGHT for a drawer, 0 for content. */
    private int side(View v) {
        int g = ((LayoutParams) v.getLayoutParams()).gravity;
        g = g == LayoutParams.UNSPECIFIED_GRAVITY ? 0
                : Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT || g == Gravity.RIGHT ? g : 0;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A closed drawer is GONE here, where AndroidX lays it out off-screen and slides it in.
        if (side(child) != 0) child.setVisibility(GONE);
    }

    private View findDrawerWithGravity(int gravity) {
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) if (side(getChildAt(i)) == g) return getChildAt(i);
        return null;
    }

    private boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    /** Opens at once. */
    public void openDrawer(int gravity) {
        findDrawer(gravity).setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        findDrawer(gravity).setVisibility(GONE);
    }

    private View findDrawer(int gravity) {
        View v = findDrawerWithGravity(gravity);
        if (v == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        return v;
    }

    private static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
        return Integer.toHexString(gravity);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                // Closes on the DOWN and swallows the gesture; AndroidX closes on release, and no
                // edge swipe opens a drawer here.
                if (side(v) != 0 && isDrawerOpen(v) && (ev.getX() < v.getLeft() || ev.getX() >= v.getRight())) {
                    v.setVisibility(GONE);
                    return true;
                }
            }
        }
        return false;
    }
}
