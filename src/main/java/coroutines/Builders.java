/*
 * Starts a coroutine on a scope through kotlinx.coroutines. Mode 1 leaves the job unstarted until
 * its start() is called; mode 3 starts it at once. A null context adds nothing to the scope's own.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class Builders {
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mode) {
        CoroutineStart start = (mode & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.LAZY;
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, start, block);
    }
}
