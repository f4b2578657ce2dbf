// Stand-in for AndroidX EmojiCompat font loading.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.util.concurrent.ThreadPoolExecutor;

/** Stand-in for AndroidX EmojiCompat font loading: passes the outcome on and shuts the loading executor down. */
public final class j_2 {
    public final G0.i0_2 callback;
    public final ThreadPoolExecutor executor;

    public j_2(G0.i0_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void loaded(Typeface typeface) {
        try {
            callback.b(typeface);
        } finally {
            executor.shutdown();
        }
    }

    public void failed(Throwable throwable) {
        try {
            callback.a(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
