/*
 * Continuation object that, when resumed through i, stores the resumed value and re-enters
 * InstallFlow.fetchEntry with itself.
 */
package app.launcher;

public final class SuspendingCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final InstallFlow owner;

    public SuspendingCallContinuation(InstallFlow installFlow, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = installFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the low bits, so a label of 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        Object g = this.owner.fetchEntry(null, null, this);
        // The suspension marker is passed up unchanged, and so is any other result.
        if (g == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return g;
        }
        return g;
    }
}
