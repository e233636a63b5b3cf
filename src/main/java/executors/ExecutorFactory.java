/*
 * Executor chosen by kind; kind 9 runs each task on the main thread.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Executor {
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        this.handler.post(command);
    }
}
