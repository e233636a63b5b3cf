/*
 * A read-only list over an array of enum constants, where each constant is expected to sit at the
 * index equal to its ordinal. Membership and index lookups rely on this. They read only the slot
 * at the element's ordinal and accept the element if that slot holds the very same instance, so no
 * lookup scans the array.
 */
package app.enums;

import collections.BaseList;
import collections.ListChecks;

import java.io.Serializable;

public final class EnumEntriesList extends BaseList implements EnumEntriesView, Serializable {
    /**
     * The array passed to the constructor is kept as is, not copied.
     */
    public final Enum[] values;

    public EnumEntriesList(Enum[] entries) {
        super(0);
        this.values = entries;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object element) {
        Enum found;
        Enum entry = element instanceof Enum ? (Enum) element : null;
        if (entry == null) {
            return false;
        }
        // For a constant with ordinal 3 in a 5-slot array, values[3] is compared by identity. An
        // ordinal past the end gives null and so false, and a null or non-enum element returns
        // false early.
        int ordinal = entry.ordinal();
        if (ordinal >= 0) {
            Enum[] values = this.values;
            found = ordinal < values.length ? values[ordinal] : null;
        } else {
            found = null;
        }
        return found == entry;
    }

    @Override
    public final Object get(int index) {
        Enum[] values = this.values;
        int length = values.length;
        if (index >= 0 && index < length) {
            return values[index];
        }
        // The message is built from index and size. The null return is reached only if the
        // reporting call returns normally.
        ListChecks.reportIndexOutOfBounds("index: ", index, ", size: ", length);
        return null;
    }

    @Override
    public final int indexOf(Object element) {
        Enum entry = element instanceof Enum ? (Enum) element : null;
        if (entry == null) {
            return -1;
        }
        int ordinal = entry.ordinal();
        // This is the same slot check as contains, but it returns the ordinal on a match and -1
        // otherwise.
        return (ordinal >= 0 ? ordinal < this.values.length ? this.values[ordinal] : null : null) == entry ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        Enum entry = element instanceof Enum ? (Enum) element : null;
        if (entry == null) {
            return -1;
        }
        int ordinal = entry.ordinal();
        // Only the slot at the ordinal is ever examined, so this always gives the same result as
        // indexOf.
        return (ordinal >= 0 ? ordinal < this.values.length ? this.values[ordinal] : null : null) == entry ? ordinal : -1;
    }
}
