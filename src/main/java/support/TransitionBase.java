/*
 * Base of a drawable transition that can be started and stopped, and reversed where canReverse
 * says so; with small helpers: a one-element read-only list, and the layout direction of a
 * drawable.
 */
package support;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Collections;
import java.util.List;

public abstract class TransitionBase {
    /** Subclasses pass 0; there is one kind of transition. */
    public TransitionBase(int kind) {
    }

    public abstract void start();

    public abstract void stop();

    public boolean canReverse() {
        return false;
    }

    public void reverse() {
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return DrawableCompat.setLayoutDirection(drawable, layoutDirection);
    }
}
