// Stand-in for ML Kit translation.
package x1;

import java.util.concurrent.Executor;

/** Stand-in for ML Kit translation (no translation model can be had here): the task executor; work runs on the caller's thread, as the engine here is a table lookup. */
public final class m_2 implements Executor {
    public static final m_2 INSTANCE = new m_2();

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    /** Submits work through the given executor. */
    public void c(Executor executor, Runnable work) {
        executor.execute(work);
    }
}
