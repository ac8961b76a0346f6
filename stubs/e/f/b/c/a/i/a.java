// Stand-in for Play Core OnCompleteListener (shrunk name e.f.b.c.a.i.a).
package e.f.b.c.a.i;

public interface a<T> {
    void a(r<T> task);
}
