// Stand-in for AndroidX FragmentActivity (with ComponentActivity's part): hosts fragments through its
// support fragment manager, routes a fragment's activity result back to that fragment, owns the lifecycle registry and drives
// the saved state of app.savedstate.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.savedstate.SavedStateController;
import app.savedstate.SavedStateOwner;
import app.savedstate.SavedStateRegistry;

import java.util.HashMap;

public class FragmentActivity extends Activity implements SavedStateOwner {

    private final BackDispatcher onBackPressedDispatcher = new BackDispatcher();
    private final FragmentManager fragments = new FragmentManager(this);
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final SavedStateController savedState = new SavedStateController(this);
    /** Requests started by fragments, by the request code given to the framework. */
    private final HashMap<Integer, Fragment> requests = new HashMap<>();
    private int nextRequest = 1;

    /** With no callbacks registered, back finishes the screen. */
    public class BackDispatcher {
        public void onBackPressed() {
            // Always finishes: no callbacks can be added here, unlike AndroidX.
            finish();
        }
    }

    public BackDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return savedState.registry;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    /**
     * The fragment's code goes in the low 16 bits and a request number above them, so the result
     * reaches this fragment only, and the activity's own codes never clash with it.
     */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // Codes wider than 16 bits are cut silently here, where AndroidX throws
        // IllegalArgumentException: 0x12345 on the first request becomes 1 << 16 | 0x2345, and the
        // fragment later sees 0x2345.
        int code = nextRequest++ << 16 | requestCode & 0xffff;
        requests.put(code, fragment);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = requests.remove(requestCode);
        if (fragment == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (fragment.isAdded()) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState.performRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(Fragment.VIEW_CREATED);
        fragments.dispatch(Fragment.STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(Fragment.RESUMED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatch(Fragment.STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the registry is saved: fragment state is not, and the lifecycle is not set to
        // CREATED first, as AndroidX does.
        super.onSaveInstanceState(outState);
        savedState.performSave(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatch(Fragment.CREATED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatch(Fragment.INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
