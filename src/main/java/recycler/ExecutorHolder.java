/*
 * The background pool shared by all list differs, created once under LOCK.
 */
package recycler;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public static final Object LOCK = new Object();
    public static ExecutorService instance;
}
