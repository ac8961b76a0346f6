// Stand-in for Goldfinger's AsyncCryptoObjectFactory (shrunk name d.a.a.a); only built, never used by the
// app.
package d.a.a;

public class a {
    public a(c_2 factory) {
    }
}
