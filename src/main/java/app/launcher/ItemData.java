/*
 * One game of the library: its folder, the texts and images read from it, the names of its game
 * libraries, and its own preferences (launch arguments, bots). launch and start open the engine
 * activity with the argument string, the client package and its native library directory.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.File;

import su.xash.engine.XashActivity;

public final class ItemData {
    public final String id;
    public final String name;
    public final String title;
    public final String description;
    public final String version;
    public final Bitmap icon;
    public final Bitmap banner;
    public final File directory;
    public final String[] dllNames;
    public final SharedPreferences preferences;

    public ItemData(File directory, String title, String description, String version, Bitmap icon,
                    Bitmap banner, String[] dllNames, SharedPreferences preferences) {
        this.id = directory.getAbsolutePath();
        this.name = directory.getName();
        this.title = title;
        this.description = description;
        this.version = version;
        this.icon = icon;
        this.banner = banner;
        this.directory = directory;
        this.dllNames = dllNames;
        this.preferences = preferences;
    }

    public void launch(Context context, String arguments, String packageName, String libraryDir) {
        start(context, arguments, packageName, libraryDir);
    }

    public void start(Context context, String arguments, String packageName, String libraryDir) {
        Intent intent = new Intent(context, XashActivity.class)
                .putExtra("argv", arguments)
                .putExtra("gamedir", this.directory.getName())
                .putExtra("basedir", this.directory.getParent())
                .putExtra("package", packageName)
                .putExtra("gamelibdir", libraryDir);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
