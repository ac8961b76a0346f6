// Stand-in for AndroidX Lifecycle (shrunk name c.r.f_2): states, events and observers.
package c.r;

public abstract class f_2 {

    /** Lifecycle.State, in order. */
    public enum b_2 { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    /** Lifecycle.Event. */
    public enum a { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    /** addObserver */
    public abstract void a(i observer);

    /** removeObserver */
    public abstract void b(i observer);
}
