// Stand-in for PatternLockView (com.andrognito.patternlockview): a 3x3 grid of dots. Each dot sits at the
// centre of its cell (width/3 x height/3) and is hit by a touch within 0.35 of the smaller cell side from
// that centre. A finished touch reports the dots in the order drawn, each once.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    /** One dot of the grid, row and column 0..2. */
    public static class Dot {
        private final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Dot[] dots = new Dot[9];
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG), pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawing, stealth, tactile = true;
    private float fingerX, fingerY;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) dots[i] = new Dot(i / 3, i % 3);
        pathPaint.setColor(0xFF3F51B5);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setInStealthMode(boolean inStealthMode) {
        stealth = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactile = enabled;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    private float cx(Dot d) {
        return getWidth() / 3f * (d.column + 0.5f);
    }

    private float cy(Dot d) {
        return getHeight() / 3f * (d.row + 0.5f);
    }

    private void hit(float x, float y) {
        float r = Math.min(getWidth(), getHeight()) / 3f * 0.35f;
        for (Dot d : dots) {
            if (Math.hypot(x - cx(d), y - cy(d)) <= r && !pattern.contains(d)) {
                if (!drawing) {
                    drawing = true;
                    for (PatternLockViewListener l : listeners) l.onStarted();
                }
                if (!pattern.isEmpty()) {
                    // A dot passed over on a straight line between two dots is taken too.
                    Dot last = pattern.get(pattern.size() - 1);
                    Dot mid = dots[(last.row + d.row) / 2 * 3 + (last.column + d.column) / 2];
                    if ((last.row + d.row) % 2 == 0 && (last.column + d.column) % 2 == 0 && !pattern.contains(mid)) pattern.add(mid);
                }
                pattern.add(d);
                // Unlike the library, no flags are passed, so the system's haptic settings can
                // silence this.
                if (tactile) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                for (PatternLockViewListener l : listeners) l.onProgress(new ArrayList<>(pattern));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = false;
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) hit(event.getHistoricalX(i), event.getHistoricalY(i));
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    for (PatternLockViewListener l : listeners) l.onComplete(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        pathPaint.setStrokeWidth(cell / 12);
        if (!stealth) {
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(cx(a), cy(a), cx(b), cy(b), pathPaint);
            }
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(cx(last), cy(last), fingerX, fingerY, pathPaint);
            }
        }
        for (Dot d : dots) {
            // The colours are fixed here, while the library takes them from attributes and the
            // view mode.
            dotPaint.setColor(!stealth && pattern.contains(d) ? 0xFF3F51B5 : 0xFF9E9E9E);
            canvas.drawCircle(cx(d), cy(d), cell / 10, dotPaint);
        }
    }
}
