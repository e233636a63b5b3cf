/*
 * Holds an int-keyed array of entries in a view model and empties or tears it down in its d()
 * override.
 */
package app.state;

import androidx.lifecycle.o0_2;
import androidx.lifecycle.u0_2;

import shared.Teardown;
import sparse.IntKeyedArray;

public class StateViewModel extends u0_2 {
    public static final o0_2 CLEANUP_POLICY = new o0_2(3);

    public final IntKeyedArray entries = new IntKeyedArray(0);

    @Override
    public final void d() {
        IntKeyedArray entries = this.entries;
        // With entries present, the first value is dereferenced, so a null there throws before
        // Teardown.run is reached.
        if (entries.size() > 0) {
            entries.valueAt(0).getClass();
            Teardown.run();
        } else {
            // Nothing registered: drop every stored value and reset the array.
            int count = entries.count;
            Object[] values = entries.values;
            for (int i = 0; i < count; i++) {
                values[i] = null;
            }
            entries.count = 0;
            entries.garbage = false;
        }
    }
}
