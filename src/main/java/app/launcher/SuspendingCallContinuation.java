/*
 * Continuation object that, when resumed through i, stores the resumed value and re-enters
 * InstallFlow.fetchEntry with itself.
 */
package app.launcher;

public final class SuspendingCallContinuation extends e3.c_2 {
    public Object result;
    public int label;
    public final InstallFlow owner;

    public SuspendingCallContinuation(InstallFlow installFlow, e3.c_2 continuation) {
        super(continuation);
        this.owner = installFlow;
    }

    @Override
    public final Object i(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the low bits, so a label of 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        Object g = this.owner.fetchEntry(null, null, this);
        // The suspension marker is passed up unchanged; any other result is wrapped in a new
        // z2.f_2.
        if (g == d3.a_2.COROUTINE_SUSPENDED) {
            return g;
        }
        return new z2.f_2(g);
    }
}
