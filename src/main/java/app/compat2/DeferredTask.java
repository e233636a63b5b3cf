/*
 * A Runnable with three jobs chosen by mode. Modes 0 and 1 update the DialogController's scroll
 * indicators, for its scroll view and its list view respectively, using the first and second
 * views. The no-argument constructor fixes mode 2. That mode calls a Callable on the running
 * thread and posts the result to a Consumer through the owner Handler.
 */
package app.compat2;

import android.os.Handler;
import android.view.View;

import launcher.DispatchRunnable;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

public final class DeferredTask implements Runnable {
    public final int mode;
    public Object first;
    public Object owner;
    public Object second;

    public DeferredTask(DialogController controller, View view, View view2, int i) {
        this.mode = i;
        this.owner = controller;
        this.first = view;
        this.second = view2;
    }

    // owner, first and second are filled in by the caller
    public DeferredTask() {
        this.mode = 2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DialogController.updateScrollIndicators(((DialogController) this.owner).scrollView, (View) this.first, (View) this.second);
                break;
            case 1:
                DialogController.updateScrollIndicators(((DialogController) this.owner).listView, (View) this.first, (View) this.second);
                break;
            default:
                Object result = null;
                try {
                    // Any Exception thrown by call leaves the result null, and the consumer is
                    // still posted.
                    result = ((Callable) this.first).call();
                } catch (Exception unused) {
                    // a failed call is delivered as a null result
                }
                Consumer consumer = (Consumer) this.second;
                ((Handler) this.owner).post(new DispatchRunnable(consumer, result, 5, false));
                break;
        }
    }
}
