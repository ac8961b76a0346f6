// Stand-in for AndroidX LifecycleRegistry: keeps the state and tells observers each event.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {

    private State state = State.INITIALIZED;
    private final LifecycleOwner owner;
    private final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Observers are only added before ON_CREATE, so none needs to catch up. */
    @Override
    public void addObserver(LifecycleEventObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleEventObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        state = switch (event) {
            case ON_CREATE, ON_STOP -> State.CREATED;
            case ON_START, ON_PAUSE -> State.STARTED;
            case ON_RESUME -> State.RESUMED;
            case ON_DESTROY -> State.DESTROYED;
        };
        // Sent even when the state is unchanged; AndroidX sends nothing then.
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(owner, event);
        }
    }
}
