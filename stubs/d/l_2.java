// Stand-in for ML Kit translation.
package d;

import java.util.concurrent.Executor;

/** Stand-in for ML Kit translation (no translation model can be had here): submits work to the translator's executor unless the translator was closed. */
public final class l_2 implements Executor {
    public final Executor executor;
    public final A1.i_2 runner;
    public final A1.i_2 tokenSource;
    public final L0.h_2 completion;

    public l_2(Executor executor, A1.i_2 runner, A1.i_2 tokenSource, L0.h_2 completion) {
        this.executor = executor;
        this.runner = runner;
        this.tokenSource = tokenSource;
        this.completion = completion;
    }

    @Override
    public void execute(Runnable command) {
        if (((L0.q_2) runner.g).g()) completion.a.k();
        else executor.execute(command);
    }
}
