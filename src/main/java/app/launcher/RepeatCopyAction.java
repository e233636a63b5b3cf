/*
 * Suspendable action that, when run, calls a two-argument delegate with the current value of a
 * shared counter and a fixed long offset, both boxed as Long. h makes a fresh copy that shares the
 * same delegate and counter objects. f builds that copy through h and runs it at once through i.
 * The two mode values produce the same behaviour in all three methods.
 */
package app.launcher;

public final class RepeatCopyAction extends e3.h implements l3.p_2 {
    public final l3.p_2 delegate;
    /**
     * The counter object is shared, not copied, so i reads its a field at call time and sees
     * changes made after construction.
     */
    public final m3.l_2 counter;
    public final long offset;
    public final int mode;

    public RepeatCopyAction(l3.p_2 function2, m3.l_2 counter, long j, c3.d continuation, int i3) {
        super(continuation);
        this.mode = i3;
        this.delegate = function2;
        this.counter = counter;
        this.offset = j;
    }

    @Override
    public final c3.d h(c3.d continuation, Object obj) {
        switch (this.mode) {
            case 0:
                long j = this.offset;
                // Mode 0 copies as mode 0, and every other mode copies as mode 1.
                return new RepeatCopyAction(this.delegate, this.counter, j, continuation, 0);
            default:
                long j2 = this.offset;
                return new RepeatCopyAction(this.delegate, this.counter, j2, continuation, 1);
        }
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        int kind = this.mode;
        u3.m_2 scope = (u3.m_2) obj;
        c3.d continuation = (c3.d) obj2;
        switch (kind) {
            case 0:
                // The incoming scope is cast and passed to h but is not used by the copy.
                RepeatCopyAction action = (RepeatCopyAction) h(continuation, scope);
                z2.i_2 unit = z2.i_2.c;
                action.i(unit);
                // The shared z2.i_2.c value is returned whatever the delegate returned, and the
                // delegate's own result is dropped.
                return unit;
            default:
                RepeatCopyAction action2 = (RepeatCopyAction) h(continuation, scope);
                z2.i_2 unit2 = z2.i_2.c;
                action2.i(unit2);
                return unit2;
        }
    }

    @Override
    public final Object i(Object obj) {
        switch (this.mode) {
            case 0:
                // t0.d.I runs on the resumed value before the delegate is called, so an exception
                // it raises skips the delegate.
                t0.d.I(obj);
                long j = this.counter.a;
                Long lCounter = new Long(j);
                Long lDelay = new Long(this.offset);
                // With counter.a equal to 5 and offset equal to 100, the delegate receives 5L and
                // 100L.
                this.delegate.f(lCounter, lDelay);
                return z2.i_2.c;
            default:
                t0.d.I(obj);
                long j2 = this.counter.a;
                Long lCounter2 = new Long(j2);
                Long lDelay2 = new Long(this.offset);
                this.delegate.f(lCounter2, lDelay2);
                return z2.i_2.c;
        }
    }
}
