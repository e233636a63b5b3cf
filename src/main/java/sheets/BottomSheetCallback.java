/*
 * Follows the bottom sheet behaviour held by a CompatWrapper.
 */
package sheets;

import android.view.View;

import app.compat.CompatWrapper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final CompatWrapper owner;

    /**
     * Registers itself on the BottomSheetBehavior held in owner.holder, so holder must be one or
     * the cast throws ClassCastException; kind is only stored.
     */
    public BottomSheetCallback(int kind, CompatWrapper owner) {
        this.kind = kind;
        this.owner = owner;
        ((BottomSheetBehavior) owner.holder).addBottomSheetCallback(this);
    }

    /**
     * State changes and slide offsets are both received and ignored.
     */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
