/*
 * An activity and the controller its updates are dispatched through.
 */
package app.compat;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;
    public final Controller controller;

    public ActivityHolder(Activity activity, Controller controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public interface Controller {
        void dispatchUpdate();
    }
}
