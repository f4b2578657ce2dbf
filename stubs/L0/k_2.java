// Stand-in for ML Kit translation.
package L0;

import java.util.concurrent.Executor;

/** Stand-in for ML Kit translation (no translation model can be had here): runs a continuation once its task is done and completes target with the continuation's task. */
public final class k_2 implements Runnable {
    public final Executor executor;
    public final A1.h_2 continuation;
    public final q_2 target;
    public final int kind;

    public k_2(Executor executor, A1.h_2 continuation, q_2 target, int kind) {
        this.executor = executor;
        this.continuation = continuation;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        executor.execute(() -> {
            q_2 next;
            try {
                next = continuation.a();
            } catch (Exception exception) {
                target.j(exception);
                return;
            }
            // A null task from the continuation is not checked here, unlike a Play services Task,
            // which fails the target with a NullPointerException.
            next.a(() -> {
                if (next.error == null) target.i(next.result);
                else target.j(next.error);
            });
        });
    }
}
