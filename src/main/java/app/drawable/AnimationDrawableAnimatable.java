/*
 * Plays an AnimationDrawable by animating its currentIndex property with an ObjectAnimator, so the
 * frames can be started, cancelled and reversed. The constructor loads each frame's duration, in
 * play order, into a FrameInterpolator and sets the animator's duration to their sum.
 */
package app.drawable;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import support.TransitionBase;

public final class AnimationDrawableAnimatable extends TransitionBase {
    public final boolean reversible;
    public final ObjectAnimator animator;

    public AnimationDrawableAnimatable(AnimationDrawable animationDrawable, boolean reversed, boolean reversible) {
        super(0);
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        // Reversed runs from the last index down to 0, e.g. 3 to 0 with four frames.
        int fromFrame = reversed ? numberOfFrames - 1 : 0;
        int toFrame = reversed ? 0 : numberOfFrames - 1;
        FrameInterpolator interpolator = new FrameInterpolator();
        int frameCount = animationDrawable.getNumberOfFrames();
        interpolator.frames = frameCount;
        int[] frameTimes = interpolator.frameTimes;
        if (frameTimes == null || frameTimes.length < frameCount) {
            interpolator.frameTimes = new int[frameCount];
        }
        int[] times = interpolator.frameTimes;
        int totalDuration = 0;
        for (int i = 0; i < frameCount; i++) {
            // Reversed mode stores durations in play order: frames of 100, 200 and 300 ms become
            // 300, 200, 100, for a total of 600.
            times[i] = animationDrawable.getDuration(reversed ? (frameCount - i) - 1 : i);
            totalDuration += times[i];
        }
        interpolator.totalDuration = totalDuration;
        ObjectAnimator objectAnimatorOfInt = ObjectAnimator.ofInt(animationDrawable, "currentIndex", fromFrame, toFrame);
        // Starting another ObjectAnimator on the same drawable and property cancels this one.
        objectAnimatorOfInt.setAutoCancel(true);
        objectAnimatorOfInt.setDuration(interpolator.totalDuration);
        objectAnimatorOfInt.setInterpolator(interpolator);
        this.reversible = reversible;
        this.animator = objectAnimatorOfInt;
    }

    @Override
    public final boolean canReverse() {
        return this.reversible;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        // cancel leaves the drawable on whatever frame it reached.
        this.animator.cancel();
    }
}
