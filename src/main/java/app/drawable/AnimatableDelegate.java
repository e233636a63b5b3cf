/*
 * Adapts an Animatable to TransitionBase, forwarding start and stop either directly or, for any
 * nonzero type, through a cast to AnimatedVectorDrawableCompat.
 */
package app.drawable;

import android.graphics.drawable.Animatable;

import support.TransitionBase;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimatableDelegate extends TransitionBase {
    public final Animatable animatable;
    // 0 drives a plain Animatable, anything else an animated vector.
    public final int type;

    public AnimatableDelegate(Animatable animatable, int type) {
        super(0);
        this.type = type;
        this.animatable = animatable;
    }

    @Override
    public final void start() {
        switch (this.type) {
            case 0:
                this.animatable.start();
                break;
            // The cast is made on every call, so a nonzero type with an Animatable that is not an
            // AnimatedVectorDrawableCompat throws ClassCastException.
            default:
                ((AnimatedVectorDrawableCompat) this.animatable).start();
                break;
        }
    }

    @Override
    public final void stop() {
        switch (this.type) {
            case 0:
                this.animatable.stop();
                break;
            default:
                ((AnimatedVectorDrawableCompat) this.animatable).stop();
                break;
        }
    }
}
