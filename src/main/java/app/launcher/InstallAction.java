/*
 * Deferred action that calls ItemData.start with a stored Context and apk name when a is invoked.
 */
package app.launcher;

import android.content.Context;

public final class InstallAction implements l3.a_2 {
    public final ItemData installer;
    public final Context context;
    public final String apkName;

    public InstallAction(ItemData installer, Context context, String apkName) {
        this.installer = installer;
        this.context = context;
        this.apkName = apkName;
    }

    @Override
    public final Object a() {
        String apkName = this.apkName;
        installer.start(context, apkName, null, null);
        // The same shared z2.i_2.c value is always returned, whatever start did.
        return z2.i_2.c;
    }
}
