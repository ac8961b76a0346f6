package app.savedstate;

import c.r.k_2;

/**
 * A lifecycle owner that exposes a {@link SavedStateRegistry}.
 */
public interface SavedStateOwner extends k_2{
    /**
     * Returns the {@link SavedStateRegistry} which manages this owner's saved state.
     *
     * @return SavedStateRegistry
     */
    SavedStateRegistry getSavedStateRegistry();
}
