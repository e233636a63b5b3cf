/*
 * A node of a fragment tree: its view, whether it is shown, and its parent node.
 */
package app.compat;

import android.view.View;

public class Transition {
    public View view;
    public boolean visible;
    public Transition parent;

    /** Applies the shown flag to the view. */
    public void updateVisibility() {
        this.view.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
