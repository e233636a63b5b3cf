/*
 * Passes the platform back gesture to a CompatDelegate. The kind of the registration is not needed
 * for that.
 */
package backhandling;

import android.window.OnBackInvokedCallback;

import app.compat2.CompatDelegate;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final CompatDelegate delegate;

    public BackCallbackAdapter(int kind, CompatDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBackInvoked() {
        this.delegate.onBackPressed();
    }
}
