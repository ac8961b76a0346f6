// Stand-in for AndroidX savedstate's SavedStateRegistry$1 (the registry's lifecycle observer, kept as a
// top-level class of that name): saving is allowed from start to stop.
package androidx.savedstate;

import app.savedstate.SavedStateRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SavedStateRegistry$1 implements LifecycleEventObserver {

    private final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            registry.allowingSavingState = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.allowingSavingState = false;
        }
    }
}
