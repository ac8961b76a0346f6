// Stand-in for Goldfinger's helper below API 23 (GoldfingerMock, shrunk name d.a.a.f_2): no fingerprint
// hardware.
package d.a.a;

public class f_2 implements d_2 {
    @Override
    public boolean a() {
        return false;
    }
}
