/*
 * Mutable start and end floats, left at 0 by both constructors.
 */
package app.carousel;

public final class FloatRange {
    public float end;
    public float start;

    public FloatRange() {
    }

    public FloatRange(int i) {
    }
}
