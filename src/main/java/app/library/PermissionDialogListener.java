/*
 * A dialog button handler for the library screen, with its behavior fixed by a mode chosen at
 * construction. Mode 0 builds an intent for the all-files-access settings action with a package
 * URI and hands it to the fragment's startActivity. Mode 1 and every other mode behave the same way:
 * they re-check storage access and, only if it is available, ask the library view model to
 * refresh.
 */
package app.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import su.xash.engine.ui.library.LibraryFragment;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LibraryFragment fragment;

    public PermissionDialogListener(LibraryFragment libraryFragment, int i) {
        this.mode = i;
        this.fragment = libraryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                LibraryFragment libraryFragment = this.fragment;
                Uri uriFromParts = Uri.fromParts("package", libraryFragment.requireContext().getPackageName(), null);
                Intent intentSetData = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).setData(uriFromParts);
                libraryFragment.startActivity(intentSetData);
                break;
            case 1:
                LibraryFragment libraryFragment2 = this.fragment;
                // Access is checked at click time, and without it the click does nothing.
                if (libraryFragment2.hasStorageAccess()) {
                    libraryFragment2.getLibraryViewModel().refreshLibrary();
                }
                break;
            default:
                LibraryFragment libraryFragment3 = this.fragment;
                if (libraryFragment3.hasStorageAccess()) {
                    libraryFragment3.getLibraryViewModel().refreshLibrary();
                }
                break;
        }
    }
}
