// Stand-in for Goldfinger's CryptoObjectFactory (shrunk name d.a.a.c_2); only built, never used by the app.
package d.a.a;

public class c_2 {
    public c_2(d.a.a.g.f.a cipherFactory, Object macFactory, Object signatureFactory) {
    }
}
