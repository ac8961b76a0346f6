/*
 * Connects an owner's lifecycle to a SavedStateRegistry. performRestore runs once, while the owner
 * is still INITIALIZED: it takes the registry's bundle out of the saved state and attaches
 * lifecycle observers. performSave later writes every provider's bundle back under the same key,
 * so a save followed by a restore gives the registry its contents back.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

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
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during "
                    + "owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));
        if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // With a null savedState, restoredState keeps its current value, but the registry is still
        // marked restored below.
        if (savedState != null) {
            registry.restoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.restored = true;
    }

    /**
     * Saves the states of the given lifecycle owner to the {@code outBundle}.
     */
    public void performSave(Bundle outBundle) {
        Bundle states = new Bundle();
        Bundle restoredState = registry.restoredState;
        // Old restored entries are copied first so that keys with no registered provider survive
        // another save. A provider with the same key then overwrites its old entry.
        if (restoredState != null) {
            states.putAll(restoredState);
        }
        // iteratorWithAdditions also visits providers that are registered while this loop runs.
        SafeIterableMap.IteratorWithAdditions iterator = registry.providers.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            states.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", states);
    }
}
