// Stand-in for Play Core Task (shrunk name e.f.b.c.a.i.r): b = its listener queue, d() tells the
// queue when the task is already complete, f() = isSuccessful, e() = getResult,
// c(...) = addOnSuccessListener.
package e.f.b.c.a.i;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class r<T> {
    public final Queue b = new Queue();
    private boolean complete;
    private T result;
    private Exception error;

    public r<T> c(Executor executor, c_2<? super T> listener) {
        b.a(new g_2<T>(executor, task -> {
            if (task.f()) {
                listener.a(task.e());
            }
        }));
        d();
        return this;
    }

    public void d() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b.b(this);
    }

    public synchronized boolean f() {
        return complete && error == null;
    }

    public synchronized T e() {
        return result;
    }

    void complete(T result, Exception error) {
        synchronized (this) {
            this.result = result;
            this.error = error;
            complete = true;
        }
        b.b(this);
    }

    /** Listeners waiting for the task; each is run once, when the task is complete. */
    public static class Queue {
        private final List<g_2<?>> waiting = new ArrayList<>();

        public synchronized void a(g_2<?> listener) {
            waiting.add(listener);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        synchronized void b(r task) {
            for (g_2 listener : waiting) {
                listener.a(task);
            }
            waiting.clear();
        }
    }
}
