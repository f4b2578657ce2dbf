// Stand-in for AndroidX EmojiCompat font loading.
package B0;

import android.content.Context;

/** Stand-in for AndroidX EmojiCompat font loading: the config the loader is made from (a, the context). */
public final class c_2 {
    public final Context a;

    public c_2(Context context) {
        a = context;
    }
}
