// Stand-in for AndroidX EmojiCompat font loading.
package G0;

import android.graphics.Typeface;

/** Stand-in for AndroidX EmojiCompat font loading: told of the loaded font (b) or of the failure (a). */
public interface i0_2 {
    void a(Throwable throwable);

    void b(Typeface typeface);
}
