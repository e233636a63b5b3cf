/*
 * The game library screen: a swipe-refresh around the list of games found in the game folder.
 * The list and the spinner follow LibraryViewModel through LibraryObserver. Without storage
 * access it asks for it first (all-files access from Android 11, the storage permissions before).
 */
package su.xash.engine.ui.library;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gamelib.ui.GameListAdapter;
import app.library.LibraryObserver;
import app.library.LibraryStoreProvider;
import app.library.LibraryViewModel;
import app.library.ObserverWrapper;
import app.library.PermissionDialogListener;
import app.library.PermissionRationaleListener;

import binding.FragmentLibraryBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.yg.cs16.R;

import kotlin.jvm.internal.Reflection;

public class LibraryFragment extends Fragment {
    /**
     * Only the first entry, the read permission, is checked: hasStorageAccess tests it below
     * Android 11, and it decides whether a rationale is shown. The launcher requests both entries.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public FragmentLibraryBinding binding;
    /**
     * The launcher is registered while the fragment is being constructed, because
     * registerForActivityResult must run before the fragment is created. The grant map it receives
     * is ignored, and onPermissionResult checks access again itself.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionResult());
    /**
     * ViewModelLazy creates the view model on the first getValue call and caches it, so every
     * getLibraryViewModel call returns that same instance.
     */
    private final ViewModelLazy libraryViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(LibraryViewModel.class), new LibraryStoreProvider(this, 0),
            new LibraryStoreProvider(this, 2), new LibraryStoreProvider(this, 1));

    public LibraryViewModel getLibraryViewModel() {
        return (LibraryViewModel) this.libraryViewModel.getValue();
    }

    /**
     * From Android 11 only all-files access counts and the read permission is not consulted.
     * Before that, a granted read permission is enough.
     */
    public boolean hasStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(requireContext(), STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds it to the
        // container.
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        this.binding = new FragmentLibraryBinding(view);
        LibraryViewModel viewModel = getLibraryViewModel();
        RecyclerView recyclerView = (RecyclerView) this.binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new GameListAdapter(viewModel));
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(() -> {
            // A pull to refresh passes ask as false. If access is still missing, the spinner is
            // stopped and no prompt appears again.
            viewModel.currentPath = null;
            checkStorageAccess(false);
        });
        // Both observers are tied to the view lifecycle, so they stop before onDestroyView clears
        // the binding.
        viewModel.games.observe(getViewLifecycleOwner(), new ObserverWrapper(new LibraryObserver(this, 1), 0));
        viewModel.loading.observe(getViewLifecycleOwner(), new ObserverWrapper(new LibraryObserver(this, 0), 0));
        // On first creation ask is true, so missing access leads straight to the prompt or the
        // explanation dialog.
        checkStorageAccess(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This rescan picks up access granted while the screen was in the background, for example
        // on a system settings page.
        if (hasStorageAccess()) {
            getLibraryViewModel().refreshLibrary();
        }
    }

    /**
     * Scans the game folder when storage can be read; otherwise, if ask is set, asks for access.
     */
    private void checkStorageAccess(boolean ask) {
        LibraryViewModel viewModel = getLibraryViewModel();
        if (hasStorageAccess()) {
            viewModel.refreshLibrary();
            return;
        }
        // Loading is set to false here because no scan will run to clear it, which would otherwise
        // leave the swipe spinner turning.
        viewModel.loading.setValue(Boolean.FALSE);
        if (!ask) {
            return;
        }
        // Android 11 and later explain all-files access in a dialog whose buttons go to
        // PermissionDialogListener. Earlier levels show the rationale dialog when the system asks
        // for one, and otherwise request the permissions directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.file_access_message)
                    .setPositiveButton(android.R.string.ok, new PermissionDialogListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new PermissionDialogListener(this, 1))
                    .show();
        } else if (shouldShowRequestPermissionRationale(STORAGE_PERMISSIONS[0])) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.external_storage_message)
                    .setPositiveButton(android.R.string.ok, new PermissionRationaleListener(true, this, STORAGE_PERMISSIONS))
                    .show();
        } else {
            this.permissionLauncher.launch(STORAGE_PERMISSIONS);
        }
    }

    /**
     * There are three outcomes. With access, the library is scanned. Denied while a rationale is
     * still allowed, nothing happens. Denied with no rationale allowed, the settings dialog is
     * shown.
     */
    private void onPermissionResult() {
        if (hasStorageAccess()) {
            getLibraryViewModel().refreshLibrary();
        } else if (!shouldShowRequestPermissionRationale(STORAGE_PERMISSIONS[0])) {
            // refused for good: only the app's settings page can grant it now
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.external_storage_message)
                    .setPositiveButton(android.R.string.ok, new PermissionRationaleListener(false, this, STORAGE_PERMISSIONS))
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared because the fragment can outlive its view, and the binding must
        // not keep the destroyed views alive.
        this.binding = null;
    }
}
