// Stand-in for Play Core OnSuccessListener (shrunk name e.f.b.c.a.i.c_2).
package e.f.b.c.a.i;

public interface c_2<T> {
    void a(T result);
}
