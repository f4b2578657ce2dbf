/*
 * Keeps a static ready flag and two static translator references. setupInsets attaches a listener
 * built with code 2 to the activity's root content view through helper calls.
 */
package app.asset;

import android.app.Activity;
import android.view.View;

import com.google.mlkit.nl.translate.internal.TranslatorImpl;

public abstract class EdgeToEdgeHelper {
    public static volatile boolean initialized = false;
    public static TranslatorImpl translator;
    public static TranslatorImpl fallbackTranslator;

    public static void setupInsets(Activity activity) {
        View findViewById = activity.findViewById(android.R.id.content);
        H.h_2 insetsListener = new H.h_2(2);
        H.F_2.u(findViewById, insetsListener);
        H.D_2.c(findViewById);
    }
}
