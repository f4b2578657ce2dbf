// Stand-in for ML Kit translation.
package A1;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.concurrent.Callable;

/** Stand-in for ML Kit translation (no translation model can be had here): one translation call. */
public final class l_2 implements Callable<String> {
    public final TranslateJni jni;
    public final String text;

    public l_2(TranslateJni jni, String text) {
        this.jni = jni;
        this.text = text;
    }

    @Override
    public String call() {
        return jni.d(text);
    }
}
