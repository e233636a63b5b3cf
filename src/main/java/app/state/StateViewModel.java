/*
 * Holds an int-keyed array of entries in a view model and empties or tears it down in its
 * onCleared override.
 */
package app.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import shared.Teardown;
import sparse.IntKeyedArray;

public class StateViewModel extends ViewModel {
    public static final ViewModelProvider.Factory CLEANUP_POLICY = new ViewModelProvider.NewInstanceFactory();

    public final IntKeyedArray entries = new IntKeyedArray(0);

    @Override
    protected final void onCleared() {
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
