/*
 * Plain state holder: restored and restoredState describe what was read back, allowingSavingState
 * tracks whether the owner is started, and providers lists who contributes to the next save.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * Holds the state restored for an owner and the providers whose state is saved with it. It is
 * filled and read by {@link SavedStateController}.
 */
public final class SavedStateRegistry {

    /** Set once the state has been restored; restoring twice is an error. */
    public boolean restored;
    /** The bundle restored in performRestore, or null on a fresh start. */
    public Bundle restoredState;
    /** True while the owner is started. */
    public boolean allowingSavingState;
    /** Providers by key, saved in performSave. */
    public final SafeIterableMap<String, SavedStateProvider> providers = new SafeIterableMap<>();

    /** A component that has state to save. */
    public interface SavedStateProvider {
        /**
         * Returns this provider's state; performSave stores it under the key it was registered
         * with.
         */
        Bundle saveState();
    }
}
