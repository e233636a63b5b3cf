/*
 * Where the launcher keeps the game libraries it installs: one folder per game under
 * getLibraryDir(), in the app's internal files, or in its external files when external is set.
 */
package app.launcher;

import android.content.Context;

import java.io.File;

public final class GameStorage {
    public final Context context;
    public final boolean external;

    public GameStorage(Context context, boolean external) {
        this.context = context;
        this.external = external;
    }

    public File getLibraryDir() {
        File base = this.external ? this.context.getExternalFilesDir(null) : this.context.getFilesDir();
        return new File(base, "gamelibs");
    }
}
