// Stand-in for Play Core TaskCompletionSource (shrunk name e.f.b.c.a.i.n): a is its task.
package e.f.b.c.a.i;

public class n<T> {
    public final r<T> a = new r<>();

    public void setResult(T result) {
        a.complete(result, null);
    }

    public void setException(Exception error) {
        a.complete(null, error);
    }
}
