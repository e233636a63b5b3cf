/*
 * Maps the animator's fraction to a frame index fraction, so that each of frames frames lasts its
 * own time in frameTimes (milliseconds, summing to totalDuration).
 */
package app.drawable;

import android.animation.TimeInterpolator;

public final class FrameInterpolator implements TimeInterpolator {
    public int frames;
    public int[] frameTimes;
    public int totalDuration;

    @Override
    public float getInterpolation(float input) {
        int elapsed = (int) (input * this.totalDuration + 0.5f);
        int frame = 0;
        while (frame < this.frames && elapsed >= this.frameTimes[frame]) {
            elapsed -= this.frameTimes[frame];
            frame++;
        }
        float withinFrame = frame < this.frames ? (float) elapsed / this.totalDuration : 0;
        return frame / (float) this.frames + withinFrame;
    }
}
