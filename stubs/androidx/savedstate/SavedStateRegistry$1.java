// Stand-in for AndroidX savedstate's SavedStateRegistry$1 (the registry's lifecycle observer, kept as a
// top-level class of that name): saving is allowed from start to stop.
package androidx.savedstate;

import app.savedstate.SavedStateRegistry;
import c.r.f_2;
import c.r.i;
import c.r.k_2;

public final class SavedStateRegistry$1 implements i {

    private final SavedStateRegistry registry;

    public SavedStateRegistry$1(SavedStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void d(k_2 source, f_2.a event) {
        if (event == f_2.a.ON_START) {
            registry.allowingSavingState = true;
        } else if (event == f_2.a.ON_STOP) {
            registry.allowingSavingState = false;
        }
    }
}
