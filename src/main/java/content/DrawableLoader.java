/*
 * Fetches a drawable by id from the context and returns it after mutate(), or null when the
 * context gives none.
 */
package content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads a drawable of its own, so tinting it leaves other users of the resource alone. */
public final class DrawableLoader {
    public static Drawable getDrawable(Context context, int id) {
        Drawable drawable = context.getDrawable(id);
        return drawable == null ? null : drawable.mutate();
    }
}
