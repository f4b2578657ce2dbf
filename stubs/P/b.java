// Stand-in for the Material Components chip library.
package P;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;

/**
 * Stand-in for the Material Components chip library: exposes virtual views of a host: the host's node lists the ids from l, and each
 * virtual view's node is filled by o.
 */
public abstract class b extends View.AccessibilityDelegate {
    public final View host;

    public b(View host) {
        this.host = host;
    }

    public abstract void l(ArrayList virtualViewIds);

    public abstract void o(int virtualViewId, I.j_2 node);

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        return new AccessibilityNodeProvider() {
            @Override
            public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                if (virtualViewId == View.NO_ID) {
                    AccessibilityNodeInfo node = new AccessibilityNodeInfo(host);
                    host.onInitializeAccessibilityNodeInfo(node);
                    ArrayList<Integer> ids = new ArrayList<>();
                    l(ids);
                    for (int id : ids) node.addChild(host, id);
                    return node;
                }
                AccessibilityNodeInfo node = new AccessibilityNodeInfo(host, virtualViewId);
                node.setParent(host);
                node.setClassName(host.getClass().getName());
                // Nodes filled by o are not checked here, unlike ExploreByTouchHelper, which
                // throws when the callback sets no text, content description or parent bounds.
                o(virtualViewId, new I.j_2(node));
                return node;
            }
        };
    }
}
