// Stand-in for ML Kit translation.
package x1;

import com.google.mlkit.nl.translate.internal.TranslateJni;

/** Stand-in for ML Kit translation (no translation model can be had here): runs one translation and completes its task, unless the translator was closed. */
public final class p_2 implements Runnable {
    public final TranslateJni jni;
    public final A1.i_2 runner;
    public final A1.i_2 tokenSource;
    public final A1.l_2 call;
    public final L0.h_2 completion;

    public p_2(TranslateJni jni, A1.i_2 runner, A1.i_2 tokenSource, A1.l_2 call, L0.h_2 completion) {
        this.jni = jni;
        this.runner = runner;
        this.tokenSource = tokenSource;
        this.call = call;
        this.completion = completion;
    }

    @Override
    public void run() {
        if (((L0.q_2) runner.g).g()) {
            completion.a.k();
            return;
        }
        try {
            completion.a.i(call.call());
        } catch (Exception exception) {
            completion.a.j(exception);
        }
    }
}
