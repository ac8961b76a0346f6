// Stand-in for AndroidX LifecycleRegistry (shrunk name c.r.l): keeps the state and tells observers each event.
package c.r;

import java.util.ArrayList;

public class l extends f_2 {

    /** The current state. */
    public f_2.b_2 b = f_2.b_2.INITIALIZED;
    private final k_2 owner;
    private final ArrayList<i> observers = new ArrayList<>();

    public l(k_2 owner) {
        this.owner = owner;
    }

    /** Observers are only added before ON_CREATE, so none needs to catch up. */
    @Override
    public void a(i observer) {
        observers.add(observer);
    }

    @Override
    public void b(i observer) {
        observers.remove(observer);
    }

    /** handleLifecycleEvent */
    public void e(f_2.a event) {
        b = switch (event) {
            case ON_CREATE, ON_STOP -> f_2.b_2.CREATED;
            case ON_START, ON_PAUSE -> f_2.b_2.STARTED;
            case ON_RESUME -> f_2.b_2.RESUMED;
            case ON_DESTROY -> f_2.b_2.DESTROYED;
        };
        for (i observer : new ArrayList<>(observers)) {
            observer.d(owner, event);
        }
    }
}
