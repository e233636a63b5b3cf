/*
 * A zero-argument supplier bound to a LibraryFragment. invoke uses the mode to decide which
 * result to return from the fragment's activity: its view model store for mode 0, its default
 * creation extras for mode 1, and its default view model factory for any other mode.
 */
package app.library;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import su.xash.engine.ui.library.LibraryFragment;

public final class LibraryStoreProvider extends Lambda implements Function0 {
    public final int mode;
    public final LibraryFragment fragment;

    public LibraryStoreProvider(LibraryFragment libraryFragment, int i) {
        super(0);
        this.mode = i;
        this.fragment = libraryFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
                // getClass acts only as a null check, so a null result throws instead of being
                // returned. Mode 1 returns its value without this check.
                store.getClass();
                return store;
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                factory.getClass();
                return factory;
        }
    }
}
