// Stand-in for Play Core's AppUpdateInfo implementation (shrunk name e.f.b.c.a.a.r): c = updateAvailability
// (1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE).
package e.f.b.c.a.a;

public class r extends a {
    public final int c;

    public r(int updateAvailability) {
        c = updateAvailability;
    }
}
