/*
 * A zero-argument supplier bound to a LibraryFragment. getStore uses the mode to decide which
 * result to return from the fragment's L() object: g() for mode 0, d() for mode 1, and i() for any
 * other mode.
 */
package app.library;

import androidx.lifecycle.x0_2;
import androidx.lifecycle.z0_2;

import functions.NullaryFunction;

import runtime.LambdaBase;

import su.xash.engine.ui.library.LibraryFragment;

public final class LibraryStoreProvider extends LambdaBase implements NullaryFunction {
    public final int mode;
    public final LibraryFragment fragment;

    public LibraryStoreProvider(LibraryFragment libraryFragment, int i) {
        super(0);
        this.mode = i;
        this.fragment = libraryFragment;
    }

    @Override
    public final Object getStore() {
        switch (this.mode) {
            case 0:
                z0_2 store = this.fragment.L().g();
                // getClass acts only as a null check, so a null result throws instead of being
                // returned. Mode 1 returns its value without this check.
                store.getClass();
                return store;
            case 1:
                return this.fragment.L().d();
            default:
                x0_2 factory = this.fragment.L().i();
                factory.getClass();
                return factory;
        }
    }
}
