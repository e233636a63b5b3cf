/*
 * Marker values of the keyed arrays.
 */
package sparse;

public final class Markers {
    /** Stands in the value slot of a removed entry until the array is compacted. */
    public static final Object DELETED = new Object();
}
