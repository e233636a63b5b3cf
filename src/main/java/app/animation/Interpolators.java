/*
 * Holds two shared static interpolators: a LinearInterpolator and a CustomInterpolator built with
 * its no-argument constructor.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolator.CustomInterpolator;

public abstract class Interpolators {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final CustomInterpolator DEFAULT_INTERPOLATOR = new CustomInterpolator();

    // These instances are created and immediately discarded.
    static {
        // Any side effect of these constructors runs once, when the class is first initialized.
        new CustomInterpolator(CustomInterpolator.FACTOR_A);
        new CustomInterpolator(CustomInterpolator.FACTOR_B);
        new DecelerateInterpolator();
    }
}
