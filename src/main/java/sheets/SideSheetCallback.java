/*
 * Follows the side sheet behaviour held by a CompatWrapper.
 */
package sheets;

import android.view.View;

import app.compat.CompatWrapper;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCallback extends com.google.android.material.sidesheet.SideSheetCallback {
    public final int kind;
    public final CompatWrapper owner;

    /**
     * Adds itself as a callback of the SideSheetBehavior in owner.holder, whose cast throws
     * ClassCastException for any other holder; kind is only stored.
     */
    public SideSheetCallback(int kind, CompatWrapper owner) {
        this.kind = kind;
        this.owner = owner;
        ((SideSheetBehavior) owner.holder).addCallback(this);
    }

    /**
     * Both the state and slide notices are accepted and left without effect.
     */
    @Override
    public void onStateChanged(View sheet, int newState) {
    }

    @Override
    public void onSlide(View sheet, float slideOffset) {
    }
}
