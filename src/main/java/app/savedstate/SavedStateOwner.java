package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that exposes a {@link SavedStateRegistry}.
 */
public interface SavedStateOwner extends LifecycleOwner {
    /**
     * Returns the {@link SavedStateRegistry} which manages this owner's saved state.
     *
     * @return SavedStateRegistry
     */
    SavedStateRegistry getSavedStateRegistry();
}
