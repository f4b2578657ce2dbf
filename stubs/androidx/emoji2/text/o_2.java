// Stand-in for AndroidX EmojiCompat font loading.
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.util.concurrent.Executor;

/** Stand-in for AndroidX EmojiCompat font loading: loads the font file that a content provider serves, on executor f (set under lock d). */
public final class o_2 implements h_2 {
    public final Object d = new Object();
    public Executor f;
    public final Context context;
    public final String authority;

    public o_2(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    @Override
    public void a(j_2 callback) {
        Executor executor;
        synchronized (d) {
            executor = f;
        }
        // With no executor set in f this throws, unlike EmojiCompat's font request loader, which
        // then makes its own background thread pool.
        executor.execute(() -> {
            Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("emoji").build();
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                callback.loaded(new Typeface.Builder(fd.getFileDescriptor()).build());
            } catch (Throwable throwable) {
                callback.failed(throwable);
            }
        });
    }
}
