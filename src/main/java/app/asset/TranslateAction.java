/*
 * When m is called, it starts translating the stored text with the TranslatorImpl and attaches
 * TaskCallback kinds 1 and 2 to the resulting task. The argument of m is ignored.
 */
package app.asset;

import android.os.SystemClock;

import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;

public final class TranslateAction implements L0.f {
    public final TranslatorImpl translater;
    public final String text;
    public final A1.h_2 callbacks;

    public TranslateAction(TranslatorImpl translatorImpl, String str, A1.h_2 translatorTask) {
        this.translater = translatorImpl;
        this.text = str;
        this.callbacks = translatorTask;
    }

    @Override
    public final void m(Object obj) {
        String str;
        TranslatorImpl translatorImpl = this.translater;
        str = this.text;

        TranslateJni translateJni = (TranslateJni) translatorImpl.c.get();
        // coldStart becomes true when translateJni's c flag is false. It is passed, together with
        // the start time, to the listener added to the task below.
        boolean coldStart = false;
        w0.p_2.e("Translator has been closed", translateJni != null);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!translateJni.c.get()) {
            coldStart = true;
        }
        A1.l_2 translateCall = new A1.l_2(translateJni, str);
        A1.i_2 runner = (A1.i_2) translatorImpl.g.g;
        w0.p_2.f(translateJni.b.get() > 0);
        L0.q_2 task;
        // If the runner's task reports g() as true, a fresh task with k() called on it is used and
        // the call is not submitted. Otherwise, the submit action and the runnable go to
        // translateJni.a.c and the completion's task is used.
        if (((L0.q_2) runner.g).g()) {
            task = new L0.q_2();
            task.k();
        } else {
            A1.i_2 tokenSource = new A1.i_2(12);
            L0.h_2 completion = new L0.h_2((A1.i_2) tokenSource.g);
            d.l_2 submitAction = new d.l_2(translatorImpl.e, runner, tokenSource, completion);
            x1.p_2 translateRunnable = new x1.p_2(translateJni, runner, tokenSource, translateCall, completion);
            translateJni.a.c(submitAction, translateRunnable);
            task = completion.a;
        }
        task.a(new A1.m_2(translatorImpl, str, coldStart, elapsedRealtime));
        A1.h_2 translatorTask = this.callbacks;
        // Kind 1 is registered through c and kind 2 through b, both on the same executor.
        // TaskCallback handles both kinds in its default branch.
        TaskCallback taskCallback = new TaskCallback(translatorTask, 1);
        L0.p_2 executor = L0.i_2.a;
        task.c(executor, taskCallback);
        task.b(executor, new TaskCallback(translatorTask, 2));
    }
}
