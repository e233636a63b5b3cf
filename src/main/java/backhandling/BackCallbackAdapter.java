/*
 * Passes the platform back gesture to a CompatDelegate.
 */
package backhandling;

import android.window.OnBackInvokedCallback;

import app.compat2.CompatDelegate;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final CompatDelegate delegate;

    public BackCallbackAdapter(int kind, CompatDelegate delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void onBackInvoked() {
        this.delegate.onBackPressed();
    }
}
