// Stand-in for AppCompat's delegate of one activity.
package d;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/** Stand-in for AppCompat's delegate of one activity: applies the default night mode to it. */
public final class y_2 extends m_2 {
    public final Activity activity;
    public boolean created;

    public y_2(Activity activity) {
        this.activity = activity;
    }

    /** Night or day as the default mode says; "follow the system" keeps the current one. */
    public final int nightMask(int current) {
        if (g == 2) return Configuration.UI_MODE_NIGHT_YES;
        if (g == 1) return Configuration.UI_MODE_NIGHT_NO;
        // Every other value keeps the current mode, so 0 and 3 are not worked out from the time or
        // the battery saver here, unlike AppCompat.
        return current;
    }

    /** Applies the mode: a created activity is recreated, otherwise its resources are updated. */
    public final void m(boolean allowRecreation, boolean unused) {
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        int current = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int wanted = nightMask(current);
        if (wanted == current) return;
        if (allowRecreation && created) {
            activity.recreate();
            return;
        }
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | wanted;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
