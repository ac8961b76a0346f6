// Stand-in for the Goldfinger fingerprint helper interface (co.infinum.goldfinger.Goldfinger, shrunk name
// d.a.a.d_2).
package d.a.a;

public interface d_2 {
    /** hasFingerprintHardware */
    boolean a();
}
