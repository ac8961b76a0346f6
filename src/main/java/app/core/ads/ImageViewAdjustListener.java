/*
 * Makes each ImageView that is added directly to a watched ViewGroup keep its aspect ratio by
 * turning on adjustViewBounds; removals are ignored.
 */
package app.core.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageViewAdjustListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
