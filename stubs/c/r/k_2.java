// Stand-in for AndroidX LifecycleOwner (shrunk name c.r.k_2).
package c.r;

public interface k_2 {
    f_2 getLifecycle();
}
