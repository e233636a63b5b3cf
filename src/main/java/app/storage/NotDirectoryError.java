/*
 * StorageError for a location that is not a directory, ready as INSTANCE with no format arguments.
 */
package app.storage;

import com.yg.cs16.R;

public final class NotDirectoryError extends StorageError {
    public static final NotDirectoryError INSTANCE = new NotDirectoryError(R.string.game_data_location_not_a_directory);

    public NotDirectoryError(int messageRes) {
        super(messageRes);
    }
}
