// Stand-in for an R8 outline (shrunk name e.c.b.a.a): new StringBuilder().append(s).
package e.c.b.a;

public class a {
    public static StringBuilder s(String s) {
        return new StringBuilder().append(s);
    }
}
