// Stand-in for AndroidX FragmentManager: the host's added fragments, each moved up or down to the
// lower of the host's state and its own maximum; a fragment's view goes into its container.
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity host;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    /**
     * Attaches and moves the fragment at once, with no FragmentTransaction and no onAttach call,
     * unlike AndroidX.
     */
    public void add(Fragment fragment, ViewGroup container) {
        fragment.host = host;
        fragment.container = container;
        added.add(fragment);
        move(fragment);
    }

    /** Takes the fragment down to destroyed and detaches it. */
    public void remove(Fragment fragment) {
        added.remove(fragment);
        move(fragment);
        fragment.host = null;
    }

    /** STARTED or RESUMED. */
    public void setMaxLifecycle(Fragment fragment, Lifecycle.State max) {
        fragment.max = max == Lifecycle.State.RESUMED ? Fragment.RESUMED : Fragment.STARTED;
        move(fragment);
    }

    /** The host reached a new state. */
    void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            move(fragment);
        }
    }

    private void move(Fragment f) {
        int target = added.contains(f) ? Math.min(state, f.max) : Fragment.INITIALIZING;
        while (f.state < target) {
            int next = f.state + 1;
            if (next == Fragment.CREATED) {
                // Always null: fragment state is never saved or restored here.
                f.onCreate(null);
            } else if (next == Fragment.VIEW_CREATED) {
                f.view = f.onCreateView(host.getLayoutInflater(), f.container, null);
                if (f.view != null) {
                    f.container.addView(f.view);
                    f.onViewCreated(f.view, null);
                }
            } else if (next == Fragment.STARTED) {
                f.onStart();
            } else {
                f.onResume();
            }
            f.state = next;
        }
        while (f.state > target) {
            if (f.state == Fragment.RESUMED) {
                f.onPause();
            } else if (f.state == Fragment.STARTED) {
                f.onStop();
            } else if (f.state == Fragment.VIEW_CREATED) {
                if (f.view != null) {
                    // No onDestroyView is called before the view goes, unlike AndroidX.
                    f.container.removeView(f.view);
                    f.view = null;
                }
            } else {
                f.onDestroy();
            }
            f.state--;
        }
    }
}
