// Stand-in for Material TabLayout: child 0 is a strip of tab views, each a LinearLayout of an icon
// (unused, gone) and a TextView; a tap selects its tab and the listeners in G are told.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    /** selectedListeners */
    public final ArrayList<d_2> G = new ArrayList<>();
    private final ArrayList<g_2> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private g_2 selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public g_2 newTab() {
        return new g_2();
    }

    public void addTab(g_2 tab) {
        tab.d = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public g_2 getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.d;
    }

    /** Tells the listeners: the old tab unselected, then the new one selected; or reselected. */
    public void selectTab(g_2 tab) {
        ArrayList<d_2> listeners = new ArrayList<>(G);
        if (tab == selected) {
            for (d_2 listener : listeners) {
                listener.a(tab);
            }
            return;
        }
        g_2 old = selected;
        selected = tab;
        for (g_2 t : tabs) {
            t.view.setSelected(t == tab);
        }
        if (old != null) {
            for (d_2 listener : listeners) {
                listener.c(old);
            }
        }
        for (d_2 listener : listeners) {
            listener.b(tab);
        }
    }

    /** OnTabSelectedListener: a reselected, b selected, c unselected. */
    public interface d_2 {
        void a(g_2 tab);

        void b(g_2 tab);

        void c(g_2 tab);
    }

    /** Tab: d is its position, a(text) = setText. */
    public class g_2 {
        public int d = -1;
        final LinearLayout view;
        private final TextView text;

        g_2() {
            view = new LinearLayout(getContext());
            view.setOrientation(VERTICAL);
            view.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setVisibility(GONE);
            view.addView(icon);
            text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            view.addView(text);
            view.setOnClickListener(v -> selectTab(this));
        }

        public g_2 a(CharSequence label) {
            text.setText(label);
            return this;
        }
    }
}
