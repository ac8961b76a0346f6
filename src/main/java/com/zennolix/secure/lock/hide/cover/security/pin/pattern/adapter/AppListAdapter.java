/*
 * Adds search to AppRowAdapter by keeping an untouched copy of the full app list and, on each
 * filter call, rebuilding filteredList and copying it into the base adapter's items. Because the
 * base adapter reads items by position, a tapped position must be looked up in filteredList.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adapter.AppRowAdapter;
import model.AppInfo;

/**
 * The search rows: AppRowAdapter's app rows over filteredList, which starts as the whole list.
 * Positions index filteredList.
 */
public class AppListAdapter extends AppRowAdapter {

    public final List<AppInfo> appList;
    public List<AppInfo> filteredList;

    public AppListAdapter(List<AppInfo> appList, String layoutType, Context context) {
        // The base adapter gets its own copy, so clearing items in the filter leaves appList
        // untouched.
        super(context, new ArrayList<Object>(appList), layoutType);
        this.appList = new ArrayList<>(appList);
        filteredList = new ArrayList<>(appList);
    }

    /** Keeps the apps whose name contains the text, ignoring case, and shows them. */
    public class SearchFilter {
        public void filter(String text) {
            // Rebuilt from the full list on every call, so narrowing and widening the search both
            // work.
            filteredList = new ArrayList<>();
            for (AppInfo app : appList) {
                // An empty text matches every app. The text must not be null, and neither may any
                // appName.
                if (app.appName.toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(app);
                }
            }
            // The base adapter reads items, so its contents are replaced with the filtered apps
            // before notifying.
            items.clear();
            items.addAll(filteredList);
            notifyDataSetChanged();
        }
    }
}
