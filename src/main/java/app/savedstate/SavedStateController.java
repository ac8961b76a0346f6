package app.savedstate;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import c.r.f_2;
import c.r.l;

import java.util.Map;

/**
 * Restores and saves the state of a {@link SavedStateRegistry} for its owner.
 */
public final class SavedStateController {

    public final SavedStateOwner owner;
    public final SavedStateRegistry registry;

    public SavedStateController(SavedStateOwner owner) {
        this.owner = owner;
        registry = new SavedStateRegistry();
    }

    /**
     * Restores the state for the given lifecycle owner.
     *
     */
    public void performRestore(Bundle savedState) {
        f_2 lifecycle = owner.getLifecycle();
        if (((l) lifecycle).b != f_2.b_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        lifecycle.a(new Recreator(owner));
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.restored = true;
    }

    /**
     * Saves the states of the given lifecycle owner to the {@code outBundle}.
     */
    public void performSave(Bundle outBundle) {
        Bundle states = new Bundle();
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            states.putAll(restoredState);
        }
        c.c.a.b.b_2.d_2 iterator = registry.providers.b();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            states.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", states);
    }
}
