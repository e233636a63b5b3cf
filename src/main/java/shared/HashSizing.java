/*
 * The initial capacity that lets a hash collection hold a number of entries without growing.
 */
package shared;

public final class HashSizing {
    public static int capacityFor(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }
}
