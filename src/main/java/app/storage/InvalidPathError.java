/*
 * StorageError for an invalid path, with a ready INSTANCE using game_data_location_invalid_path
 * and no format arguments.
 */
package app.storage;

import com.yg.cs16.R;

public final class InvalidPathError extends StorageError {
    public static final InvalidPathError INSTANCE = new InvalidPathError(R.string.game_data_location_invalid_path);

    public InvalidPathError(int messageRes) {
        super(messageRes);
    }
}
