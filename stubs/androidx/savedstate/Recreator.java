// Stand-in for AndroidX savedstate Recreator: watches its owner's creation once, then lets go.
package androidx.savedstate;

import app.savedstate.SavedStateOwner;
import c.r.f_2;
import c.r.i;
import c.r.k_2;

public final class Recreator implements i {

    private final SavedStateOwner owner;

    public Recreator(SavedStateOwner owner) {
        this.owner = owner;
    }

    @Override
    public void d(k_2 source, f_2.a event) {
        if (event == f_2.a.ON_CREATE) {
            owner.getLifecycle().b(this);
        }
    }
}
