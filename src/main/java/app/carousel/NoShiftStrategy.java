/*
 * Carousel strategy whose getShift returns 0 whatever shift it was constructed with.
 */
package app.carousel;

public final class NoShiftStrategy extends CarouselStrategy {
    public NoShiftStrategy(int shift) {
        super(shift);
    }

    @Override
    public final int getShift() {
        return 0;
    }
}
