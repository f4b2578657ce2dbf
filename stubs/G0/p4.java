// Stand-in for the Material Components chip library.
package G0;

import android.graphics.Typeface;

/** Stand-in for the Material Components chip library: what a text appearance's font loader calls: b with the font (from its cache or not), a on failure. */
public abstract class p4 {
    public abstract void b(Typeface typeface, boolean fromFontCache);

    public abstract void a(int reason);
}
