// Stand-in for Play Core Task: a result or a failure, made complete once; each listener runs on its
// executor when the task is complete (at once if it already is).
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception error;

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.complete(result, null);
        return task;
    }

    public static <T> Task<T> forException(Exception error) {
        Task<T> task = new Task<>();
        task.complete(null, error);
        return task;
    }

    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.getResult());
            }
        });
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && error == null;
    }

    /**
     * Gives null after a failure, unlike Play Core, whose getResult throws a
     * RuntimeExecutionException that wraps the failure.
     */
    public synchronized T getResult() {
        return result;
    }

    private void complete(T result, Exception error) {
        List<Runnable> calls;
        synchronized (this) {
            this.result = result;
            this.error = error;
            complete = true;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
