// Stand-in for Goldfinger's CrypterProxy (shrunk name d.a.a.b_2); only built, never used by the app.
package d.a.a;

public class b_2 {
    public b_2(d.a.a.g.f.b_2 cipherCrypter, Object macCrypter, Object signatureCrypter) {
    }
}
