/*
 * The shared empty list.
 */
package shared;

import java.util.List;

import collections.EmptyElements;

public final class EmptyCollections {
    public static final List LIST = EmptyElements.LIST;
}
