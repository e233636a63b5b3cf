/*
 * Continuation object that, when resumed through i, stores the resumed value, sets the sign bit of
 * label and re-enters InstallFlow.refresh with itself.
 */
package app.launcher;

public final class SuspendingDelegateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final InstallFlow owner;

    public SuspendingDelegateContinuation(InstallFlow installFlow, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = installFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // refresh's return value, including any suspension marker, goes straight back to the
        // caller.
        return InstallFlow.refresh(this.owner, this);
    }
}
