/*
 * Carousel strategy backed by a CarouselLayoutManager: getShift returns the manager's horizontal
 * scroll offset when it scrolls horizontally and 0 otherwise, while the stored base shift is always 0.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutManagerStrategy extends CarouselStrategy {
    public final CarouselLayoutManager layoutManager;

    public LayoutManagerStrategy(CarouselLayoutManager layoutManager) {
        super(0);
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getShift() {
        CarouselLayoutManager manager = this.layoutManager;
        if (manager.canScrollHorizontally()) {
            return manager.computeHorizontalScrollOffset(null);
        }
        return 0;
    }
}
