/*
 * Static wrappers over the platform back-invocation API that fetch an activity's
 * OnBackInvokedDispatcher and register or unregister callbacks. A CompatDelegate is registered by
 * wrapping it in a BackCallbackAdapter. Parameters typed as Object are cast inside, so passing the
 * wrong types throws ClassCastException.
 */
package app.compat2;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import backhandling.BackCallbackAdapter;
import backhandling.BackDispatchers;

import java.util.Objects;

public abstract class BackCallbackCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, CompatDelegate callback) {
        // A null callback fails here, before anything is registered.
        Objects.requireNonNull(callback);
        BackCallbackAdapter adapter = new BackCallbackAdapter(1, callback);
        BackDispatchers.register((OnBackInvokedDispatcher) dispatcher, adapter);
        // The adapter, not the delegate, is what gets registered, so callers need this returned
        // object to unregister it later.
        return adapter;
    }
}
