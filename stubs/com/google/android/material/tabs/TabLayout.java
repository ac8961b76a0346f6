// Stand-in for Material TabLayout: child 0 is a strip of tab views, each a LinearLayout of an icon
// (unused, gone) and a TextView; a tap selects its tab and the selected-tab listeners are told.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    /**
     * Adding the first tab leaves it unselected, unlike Material, whose addTab selects the first
     * tab, so callers here must call selectTab.
     */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void removeAllTabs() {
        // Removed tabs keep their old position, while Material resets it to -1.
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    /** Tells the listeners: the old tab unselected, then the new one selected; or reselected. */
    public void selectTab(Tab tab) {
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (tab == selected) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
        }
        if (old != null) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    public class Tab {
        private int position = -1;
        final LinearLayout view;
        private final TextView text;

        Tab() {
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

        public int getPosition() {
            return position;
        }

        public Tab setText(CharSequence label) {
            text.setText(label);
            return this;
        }
    }
}
