// Stand-in for ML Kit translation.
package G0;

import com.google.mlkit.nl.translate.internal.TranslatorImpl;

/** Stand-in for ML Kit translation (no translation model can be had here): the translator factory. */
public final class L4 {
    public static TranslatorImpl a(z1.d_2 options) {
        return new TranslatorImpl(options);
    }
}
