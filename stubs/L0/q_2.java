// Stand-in for ML Kit translation.
package L0;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Stand-in for ML Kit translation (no translation model can be had here): a task. It completes once, with a result (i) or an exception (j, k for a
 * cancelled one); listeners added before or after that run once it is complete.
 */
public final class q_2 {
    /** Listeners waiting for the task to complete. */
    public static final class Queue {
        private final ArrayList<Runnable> waiting = new ArrayList<>();

        public synchronized void e(Runnable listener) {
            waiting.add(listener);
        }

        synchronized ArrayList<Runnable> drain() {
            ArrayList<Runnable> out = new ArrayList<>(waiting);
            waiting.clear();
            return out;
        }
    }

    public final Queue b_2 = new Queue();
    boolean complete;
    Object result;
    Exception error;

    public synchronized boolean g() {
        return complete;
    }

    /** Runs the waiting listeners once the task is complete. */
    public void n() {
        if (g()) {
            for (Runnable listener : b_2.drain()) listener.run();
        }
    }

    public void i(Object value) {
        synchronized (this) {
            if (complete) return;
            complete = true;
            result = value;
        }
        n();
    }

    public void j(Exception exception) {
        synchronized (this) {
            if (complete) return;
            complete = true;
            error = exception;
        }
        n();
    }

    public void k() {
        // Cancelling completes with a CancellationException as the error, so failure listeners
        // added through b run, unlike a Play services Task, which calls no failure listener for a
        // cancelled task.
        j(new CancellationException("cancelled"));
    }

    /** On completion, whatever the outcome. */
    public q_2 a(Runnable listener) {
        b_2.e(listener);
        n();
        return this;
    }

    public q_2 c(Executor executor, f listener) {
        return a(() -> {
            if (error == null) executor.execute(() -> listener.m(result));
        });
    }

    public q_2 b(Executor executor, e listener) {
        return a(() -> {
            if (error != null) executor.execute(() -> listener.c(error));
        });
    }
}
