/*
 * Relays the outcome of a task back to the keyboard. c posts a TaskRunner with code 2 and a fixed
 * message, and m posts a DeferredAction of kind 3 carrying the holder's g value and the result
 * string.
 */
package app.asset;

import org.syveza.inqilab.InqilabIME;

public final class TaskCallback implements L0.e, L0.f {
    public final int kind;
    public final A1.h_2 holder;

    public TaskCallback(A1.h_2 translatorTask, int i) {
        this.kind = i;
        this.holder = translatorTask;
    }

    @Override
    public void c(Exception exc) {
        A1.h_2 translatorTask = this.holder;
        switch (this.kind) {
            // Kind 0 gets its own message. Every other kind, including the 1 and 2 used by
            // TranslateAction, shares the default message.
            case 0:
                ((InqilabIME) translatorTask.h).postToKeyboard(new TaskRunner(translatorTask, 2, "\u09ad\u09be\u09b7\u09be \u09ae\u09a1\u09c7\u09b2 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09a4\u09c7 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09a6\u09b0\u0995\u09be\u09b0 (\u098f\u0995\u09ac\u09be\u09b0\u0987)"));
                return;
            default:
                ((InqilabIME) translatorTask.h).postToKeyboard(new TaskRunner(translatorTask, 2, "\u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09ac\u09cd\u09af\u09b0\u09cd\u09a5 \u09b9\u09af\u09bc\u09c7\u099b\u09c7"));
                return;
        }
    }

    @Override
    public void m(Object obj) {
        // Both string arguments are statically String, so the (Object, String, Object, int)
        // constructor binds. g goes to second and the result to third, which kind 3 compares and
        // shows.
        A1.h_2 translatorTask = this.holder;
        ((InqilabIME) translatorTask.h).postToKeyboard(new DeferredAction(translatorTask, (String) translatorTask.g, (String) obj, 3));
    }
}
