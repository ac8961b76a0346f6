// Stand-in for Play Core's app update component (shrunk name e.f.b.c.a.a.t): f provides the manager.
package e.f.b.c.a.a;

public class t {
    public final Provider f;

    public t(h_2 module) {
        b_2 manager = new b_2();
        f = () -> manager;
    }

    public interface Provider {
        b_2 a();
    }
}
