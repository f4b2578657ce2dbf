// Stand-in for the Material Components chip library.
package I;

import android.view.accessibility.AccessibilityNodeInfo;

/** Stand-in for the Material Components chip library: an accessibility action; e is the click. */
public final class e {
    public static final e e = new e(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    public final AccessibilityNodeInfo.AccessibilityAction action;

    public e(AccessibilityNodeInfo.AccessibilityAction action) {
        this.action = action;
    }
}
