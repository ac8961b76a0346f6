// Stand-in for AndroidX LifecycleEventObserver (shrunk name c.r.i).
package c.r;

public interface i {
    /** onStateChanged */
    void d(k_2 source, f_2.a event);
}
