// Stand-in for AndroidX Lifecycle: states, events and observers.
package androidx.lifecycle;

public abstract class Lifecycle {

    /** In order. */
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    /**
     * AndroidX also has ON_ANY.
     */
    public enum Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }

    public abstract void addObserver(LifecycleEventObserver observer);

    public abstract void removeObserver(LifecycleEventObserver observer);

    public abstract State getCurrentState();
}
