// Stand-in for Material Snackbar: a bar with the text and an optional action button, added at the
// bottom of the screen's content view and removed after 2.75 s (LENGTH_LONG, the only duration the
// app passes).
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_LONG = 0;
    /** The last one shown. */
    public static Snackbar shown;
    public final LinearLayout view;
    public final TextView text;
    public final Button action;
    private final ViewGroup parent;

    private Snackbar(View anchor, CharSequence message) {
        View root = anchor;
        while (root.getId() != android.R.id.content && root.getParent() instanceof View) {
            root = (View) root.getParent();
        }
        parent = (ViewGroup) root;
        view = new LinearLayout(anchor.getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(32, 16, 16, 16);
        text = new TextView(anchor.getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(anchor.getContext());
        action.setVisibility(View.GONE);
        view.addView(action);
    }

    /**
     * The duration is ignored, so every bar is dismissed 2750 ms after show, the LENGTH_LONG time,
     * unlike Material, which also honours the short and indefinite lengths.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    /** The action runs the listener, then dismisses. */
    public Snackbar setAction(CharSequence label, View.OnClickListener listener) {
        // An empty label or a null listener still shows the button, unlike Material, which hides
        // the action in either case.
        action.setText(label);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        shown = this;
        view.postDelayed(this::dismiss, 2750);
    }

    public void dismiss() {
        parent.removeView(view);
    }
}
