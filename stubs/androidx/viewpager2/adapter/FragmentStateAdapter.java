// Stand-in for AndroidX FragmentStateAdapter: getItemCount() pages, each a fragment from createFragment added to
// the activity's fragment manager in its page of the pager; the current page's fragment is resumed,
// the others stay started.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public abstract class FragmentStateAdapter {

    private final FragmentManager manager;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        manager = fragmentActivity.getSupportFragmentManager();
    }

    public abstract int getItemCount();

    public abstract Fragment createFragment(int position);

    /** Called by the pager: one fragment per page, in the page's container. */
    public void attach(ViewPager2 pager) {
        // Every page's fragment is made here at once, where AndroidX makes each only when its page
        // is bound.
        for (int position = 0; position < getItemCount(); position++) {
            Fragment fragment = createFragment(position);
            fragments.add(fragment);
            manager.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            manager.add(fragment, (ViewGroup) pager.getChildAt(position));
        }
    }

    /** Called by the pager when it drops this adapter: every fragment is removed and destroyed. */
    public void detach() {
        for (Fragment fragment : fragments) {
            manager.remove(fragment);
        }
        fragments.clear();
    }

    /** Called by the pager when its current page changes. */
    public void setPrimary(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i != position) {
                fragments.get(i).setMenuVisibility(false);
                manager.setMaxLifecycle(fragments.get(i), Lifecycle.State.STARTED);
            }
        }
        if (position < fragments.size()) {
            fragments.get(position).setMenuVisibility(true);
            manager.setMaxLifecycle(fragments.get(position), Lifecycle.State.RESUMED);
        }
    }
}
