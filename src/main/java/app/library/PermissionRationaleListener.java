/*
 * Handles the positive button of a permission rationale dialog. When requestMode is true, it
 * passes the stored permission array to the fragment's permissionLauncher. Otherwise it opens the
 * system application-details settings page for this app.
 */
package app.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import su.xash.engine.ui.library.LibraryFragment;

public final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final boolean requestMode;
    public final LibraryFragment fragment;
    public final String[] permissions;

    public PermissionRationaleListener(boolean z, LibraryFragment libraryFragment, String[] strArr) {
        this.requestMode = z;
        this.fragment = libraryFragment;
        this.permissions = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LibraryFragment libraryFragment = this.fragment;
        if (this.requestMode) {
            libraryFragment.permissionLauncher.launch(this.permissions);
            return;
        }
        // permission was refused for good: open the app's settings page instead
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI is built at click time from the package name of the fragment's context,
        // with no fragment part.
        intent.setData(Uri.fromParts("package", libraryFragment.requireContext().getPackageName(), null));
        libraryFragment.startActivity(intent);
    }
}
