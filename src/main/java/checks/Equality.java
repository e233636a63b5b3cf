/*
 * Null-safe equality.
 */
package checks;

import internal.ObjectsCompat;

public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return ObjectsCompat.areEqual(first, second);
    }
}
