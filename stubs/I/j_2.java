// Stand-in for the Material Components chip library.
package I;

import android.view.accessibility.AccessibilityNodeInfo;

/** Stand-in for the Material Components chip library: an accessibility node. */
public final class j_2 {
    public final AccessibilityNodeInfo a;

    public j_2(AccessibilityNodeInfo node) {
        a = node;
    }

    public void b(e action) {
        a.addAction(action.action);
    }
}
