// Stand-in for Play Core AppUpdateOptions (shrunk name e.f.b.c.a.a.c_2): a(type) = defaultOptions.
package e.f.b.c.a.a;

public class c_2 {
    public static c_2 a(int appUpdateType) {
        return new c_2();
    }
}
