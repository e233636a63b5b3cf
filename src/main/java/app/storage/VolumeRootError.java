/*
 * StorageError rejecting a volume root, available as INSTANCE with game_data_location_volume_root
 * and no arguments.
 */
package app.storage;

import com.yg.cs16.R;

public final class VolumeRootError extends StorageError {
    public static final VolumeRootError INSTANCE = new VolumeRootError(R.string.game_data_location_volume_root);

    public VolumeRootError(int messageRes) {
        super(messageRes);
    }
}
