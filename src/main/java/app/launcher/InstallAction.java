/*
 * Deferred action that calls ItemData.start with a stored Context and apk name when invoked.
 */
package app.launcher;

import android.content.Context;

public final class InstallAction implements kotlin.jvm.functions.Function0 {
    public final ItemData installer;
    public final Context context;
    public final String apkName;

    public InstallAction(ItemData installer, Context context, String apkName) {
        this.installer = installer;
        this.context = context;
        this.apkName = apkName;
    }

    @Override
    public final Object invoke() {
        String apkName = this.apkName;
        installer.start(context, apkName, null, null);
        // The shared Unit value is always returned, whatever start did.
        return kotlin.Unit.INSTANCE;
    }
}
