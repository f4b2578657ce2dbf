/*
 * Runnable whose kind and view are fixed at construction; any kind other than 2 does nothing.
 */
package tasks;

import android.view.View;
import android.view.ViewGroup;

/** Kind 2 removes the view from its parent (the end of the onboarding fade). */
public final class ViewTask implements Runnable {
    public final int kind;
    public final View view;

    public ViewTask(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // The instanceof test also fails on a null parent, so an already removed view is left
        // alone.
        if (kind == 2 && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
