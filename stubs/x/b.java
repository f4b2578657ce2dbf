// Stand-in for AndroidX ContextCompat.
package x;

import android.content.Context;

/** Stand-in for AndroidX ContextCompat: a colour resource in the context's theme. */
public final class b {
    public static int a(Context context, int id) {
        // Calls Context.getColor, which exists from API 23, with no fallback, unlike
        // ContextCompat, which reads the resources on older levels.
        return context.getColor(id);
    }
}
