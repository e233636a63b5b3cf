/*
 * A drawable that shows one child at a time, current, and passes that child's invalidate and
 * schedule calls on to its own callback.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Forwards drawing, alpha, color filter, bounds and opacity to the one child in current, and does
 * nothing when current is null, when opacity is reported as transparent. As each child's callback,
 * it relays invalidate and schedule requests only from current, so a child that has been swapped
 * out can no longer redraw this drawable or post animation frames through it.
 */
public abstract class DrawableHost extends Drawable implements Drawable.Callback {
    public static final int DEFAULT_MODE = 0;
    /**
     * Chosen by subclasses and may be null; every forwarding method checks for that first.
     */
    public Drawable current;

    @Override
    public void draw(Canvas canvas) {
        if (this.current != null) {
            this.current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.current != null) {
            this.current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.current != null) {
            this.current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return this.current != null ? this.current.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (this.current != null) {
            this.current.setBounds(bounds);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The identity check drops requests from any child that is not current, for example one
        // still animating after a state change.
        if (who == this.current) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == this.current) {
            scheduleSelf(what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == this.current) {
            unscheduleSelf(what);
        }
    }
}
