// Stand-in for an unidentified shrunk library type k.a.a.a (only AppHelpers.sumWithOffsets names it).
package k.a.a;

public interface a {
    int a();
}
