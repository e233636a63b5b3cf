/*
 * StorageError reporting a media directory choice; INSTANCE carries
 * game_data_location_media_directory without format arguments.
 */
package app.storage;

import com.yg.cs16.R;

public final class MediaDirectoryError extends StorageError {
    public static final MediaDirectoryError INSTANCE = new MediaDirectoryError(R.string.game_data_location_media_directory);

    public MediaDirectoryError(int messageRes) {
        super(messageRes);
    }
}
