/*
 * The shared empty, read-only list.
 */
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyElements {
    public static final List LIST = Collections.emptyList();
}
