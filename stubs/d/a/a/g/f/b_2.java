// Stand-in for Goldfinger's Base64CipherCrypter (shrunk name d.a.a.g.f.b_2); only built, never used by the
// app.
package d.a.a.g.f;

public class b_2 {
}
