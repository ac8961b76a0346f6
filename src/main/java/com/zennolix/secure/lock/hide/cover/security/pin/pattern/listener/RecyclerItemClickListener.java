/*
 * Uses a GestureDetector on every touch the RecyclerView sees. onInterceptTouchEvent feeds each
 * event to the detector and reports a tap when the detector recognises one. Long presses are
 * reported from the detector's own onLongPress. Each report finds the row under the touch point
 * and passes its view and adapter position to the callback.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap or a long press on a row with the row's view and its adapter position. The events
 * are not consumed, so the row's own views still get their clicks.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public final ItemClickCallback callback;
    /**
     * Created once, with a listener that decides which events count as a tap.
     */
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on finger-up makes onTouchEvent report the tap, so
                // onInterceptTouchEvent only calls onItemClick for single taps and not for
                // scrolls.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Looks up the row under the touch point again, because the press may fall on
                // empty space.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition can be RecyclerView.NO_POSITION while an adapter
                    // update is pending.
                    callback.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Every event goes to the detector first, and a tap is reported only when both the row and
        // the detector agree.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Never intercepts, so scrolling and the rows' own clicks keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
