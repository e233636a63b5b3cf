/*
 * StorageError whose message is picked once at class load: file_access_message on API 30 and
 * newer, external_storage_message below.
 */
package app.storage;

import android.os.Build;

import com.yg.cs16.R;

public final class ExternalStorageMessageError extends StorageError {
    public static final ExternalStorageMessageError INSTANCE = new ExternalStorageMessageError((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? R.string.file_access_message : R.string.external_storage_message);

    public ExternalStorageMessageError(int messageRes) {
        super(messageRes);
    }
}
