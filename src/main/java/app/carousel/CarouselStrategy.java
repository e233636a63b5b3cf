/*
 * Base carousel strategy: stores a constructor-given shift and leaves getShift abstract.
 */
package app.carousel;

public abstract class CarouselStrategy {
    public final int shift;

    public CarouselStrategy(int shift) {
        this.shift = shift;
    }

    public abstract int getShift();
}
