/*
 * Base of a read-only list whose size comes from getSize.
 */
package collections;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class BaseList extends AbstractList implements RandomAccess {
    /** Subclasses pass 0; there is one kind of list. */
    public BaseList(int kind) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
