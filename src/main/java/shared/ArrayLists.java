/*
 * An array as a new ArrayList.
 */
package shared;

import java.util.ArrayList;
import java.util.Arrays;

public final class ArrayLists {
    public static ArrayList fromArray(Object[] array) {
        return new ArrayList(Arrays.asList(array));
    }
}
