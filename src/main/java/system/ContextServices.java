/*
 * System services of a context.
 */
package system;

import android.content.Context;
import android.os.storage.StorageManager;

public final class ContextServices {
    public static Object storage(Context context) {
        return context.getSystemService(StorageManager.class);
    }
}
