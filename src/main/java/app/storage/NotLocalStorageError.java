/*
 * StorageError for a location outside local storage, pre-built as INSTANCE with empty format
 * arguments.
 */
package app.storage;

import com.yg.cs16.R;

public final class NotLocalStorageError extends StorageError {
    public static final NotLocalStorageError INSTANCE = new NotLocalStorageError(R.string.game_data_location_not_local_storage);

    public NotLocalStorageError(int messageRes) {
        super(messageRes);
    }
}
