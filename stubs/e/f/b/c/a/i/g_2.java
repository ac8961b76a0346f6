// Stand-in for Play Core's queued completion listener (shrunk name e.f.b.c.a.i.g_2): runs the
// listener on its executor once the task is complete.
package e.f.b.c.a.i;

import java.util.concurrent.Executor;

public class g_2<T> {
    private final Executor executor;
    private final a<T> listener;

    public g_2(Executor executor, a<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(r<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
