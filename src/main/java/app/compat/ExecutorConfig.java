/*
 * The executors a list differ uses: one for the background diff, one for handing results back.
 */
package app.compat;

import java.util.concurrent.Executor;

public final class ExecutorConfig {
    public final Executor backgroundExecutor;
    public final Executor mainExecutor;

    public ExecutorConfig(Executor backgroundExecutor, Executor mainExecutor) {
        this.backgroundExecutor = backgroundExecutor;
        this.mainExecutor = mainExecutor;
    }
}
