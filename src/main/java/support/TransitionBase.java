/*
 * Small helpers: a one-element read-only list, and the layout direction of a drawable.
 */
package support;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Collections;
import java.util.List;

public final class TransitionBase {
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return DrawableCompat.setLayoutDirection(drawable, layoutDirection);
    }
}
