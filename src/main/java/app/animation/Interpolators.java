/*
 * Holds two shared static interpolators: a LinearInterpolator and a FastOutSlowInInterpolator.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final FastOutSlowInInterpolator DEFAULT_INTERPOLATOR = new FastOutSlowInInterpolator();

    // These instances are created and immediately discarded.
    static {
        // Any side effect of these constructors runs once, when the class is first initialized.
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
    }
}
