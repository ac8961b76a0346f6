/*
 * Holds one integer id constant for tagging a view tree.
 */
package app.savedstate;

public final class SavedStateOwnerIds {
    /**
     * View tag id under which a view tree's {@link SavedStateOwner} is kept.
     */
    public static final int view_tree_saved_state_registry_owner = 2131297036;
}
