/*
 * Array lookups.
 */
package collections;

import internal.ObjectsCompat;

public final class ArrayHelper {
    public static int indexOf(Object[] array, Object element) {
        for (int i = 0; i < array.length; i++) {
            if (ObjectsCompat.areEqual(array[i], element)) {
                return i;
            }
        }
        return -1;
    }
}
