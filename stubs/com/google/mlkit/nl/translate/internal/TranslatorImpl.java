// Stand-in for ML Kit translation.
package com.google.mlkit.nl.translate.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for ML Kit translation (no translation model can be had here): a translator for one language pair. */
public final class TranslatorImpl {
    public final AtomicReference<TranslateJni> c;
    /** Cancellation source: its token's task completes when the translator is closed. */
    public final A1.i_2 g = new A1.i_2(12);
    public final Executor e = x1.m_2.INSTANCE;
    /** Completes when the translator is ready. */
    public final L0.q_2 f = new L0.q_2();

    public TranslatorImpl(z1.d_2 options) {
        c = new AtomicReference<>(new TranslateJni(options));
        f.i(null);
    }
}
