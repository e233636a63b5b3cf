/*
 * Global layout listener that translates the held view up by however much its content extends past
 * the window's visible frame.
 */
package app.storage;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import ui.ViewRef;

public final class KeyboardOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewRef holder;

    public KeyboardOffsetListener(ViewRef holder) {
        this.holder = holder;
    }

    // Lifts the view so the focused child stays above the soft keyboard.
    @Override
    public final void onGlobalLayout() {
        View view = (View) this.holder.target;
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        View rootView = view.getRootView();
        int height = rootView.getHeight();
        int hiddenHeight = height - visibleHeight;
        int offset;
        // Over a quarter of the root hidden counts as a keyboard; smaller gaps give offset 0.
        if (hiddenHeight > height / 4) {
            View focused = view.findFocus();
            if (focused != null) {
                int[] focusedLocation = new int[2];
                int[] viewLocation = new int[2];
                focused.getLocationInWindow(focusedLocation);
                view.getLocationInWindow(viewLocation);
                // height becomes the focused child's bottom relative to the view's top; with no
                // focus it stays the root height.
                height = (focusedLocation[1] + focused.getHeight()) - viewLocation[1];
            }
            // Example: root 2000, visible 1200, hidden 800; a focused bottom at 1500 gives offset
            // 300, clamped into 0..800, so translationY is -300.
            offset = Math.min(Math.max(height - visibleHeight, 0), hiddenHeight);
        } else {
            offset = 0;
        }
        view.setTranslationY(-offset);
    }
}
