/*
 * StorageError for an unavailable volume; INSTANCE carries game_data_location_volume_unavailable
 * and an empty argument list.
 */
package app.storage;

import com.yg.cs16.R;

public final class VolumeUnavailableError extends StorageError {
    public static final VolumeUnavailableError INSTANCE = new VolumeUnavailableError(R.string.game_data_location_volume_unavailable);

    public VolumeUnavailableError(int messageRes) {
        super(messageRes);
    }
}
