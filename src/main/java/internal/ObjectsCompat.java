/*
 * Null-safe equality.
 */
package internal;

public final class ObjectsCompat {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
