/*
 * StorageError for a restricted removable location, passing the file's path as the message's only
 * format argument.
 */
package app.storage;

import com.yg.cs16.R;

import java.io.File;

import support.TransitionBase;

public final class RemovableRestrictedError extends StorageError {
    public RemovableRestrictedError(File file) {
        super(R.string.game_data_location_removable_restricted, TransitionBase.listOf(file.getPath()));
    }
}
