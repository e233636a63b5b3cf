/*
 * Shows the child of its DrawableContainerState whose state set matches the drawable's state.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Copies the given container state, bound to this drawable and the resources, and selects a child
 * for the current state at once. On each state change, current is swapped only when the matched
 * child differs. The new child is sized to these bounds and a redraw is requested. A state set
 * that matches no child leaves current null, so nothing is drawn.
 */
public final class StateDrawable extends DrawableHost {
    public final DrawableContainerState state;

    public StateDrawable(DrawableContainerState state, Resources resources) {
        this.state = new DrawableContainerState(state, this, resources);
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int index = this.state.indexOfStateSet(stateSet);
        Drawable next = index >= 0 ? this.state.getChild(index) : null;
        // Returning false when the same child stays tells the framework no redraw is needed.
        if (next == this.current) {
            return false;
        }
        this.current = next;
        if (next != null) {
            next.setBounds(getBounds());
        }
        invalidateSelf();
        return true;
    }

    @Override
    public ConstantState getConstantState() {
        return this.state;
    }
}
