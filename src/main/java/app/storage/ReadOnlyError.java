/*
 * StorageError for a read-only location; INSTANCE uses game_data_location_read_only with no
 * arguments.
 */
package app.storage;

import com.yg.cs16.R;

public final class ReadOnlyError extends StorageError {
    public static final ReadOnlyError INSTANCE = new ReadOnlyError(R.string.game_data_location_read_only);

    public ReadOnlyError(int messageRes) {
        super(messageRes);
    }
}
