// Stand-in for ML Kit translation.
package A1;

import android.os.SystemClock;
import android.util.Log;

import com.google.mlkit.nl.translate.internal.TranslatorImpl;

/** Stand-in for ML Kit translation (no translation model can be had here): logs how long a translation took once it completes. */
public final class m_2 implements Runnable {
    public final TranslatorImpl translator;
    public final String text;
    public final boolean coldStart;
    public final long start;

    public m_2(TranslatorImpl translator, String text, boolean coldStart, long start) {
        this.translator = translator;
        this.text = text;
        this.coldStart = coldStart;
        this.start = start;
    }

    @Override
    public void run() {
        Log.d("TranslatorImpl", text.length() + " chars in " + (SystemClock.elapsedRealtime() - start)
                + " ms" + (coldStart ? ", cold start" : ""));
    }
}
