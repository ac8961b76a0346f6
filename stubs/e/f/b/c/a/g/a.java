// Stand-in for Play Core ReviewInfo (shrunk name e.f.b.c.a.g.a).
package e.f.b.c.a.g;

public abstract class a {
}
