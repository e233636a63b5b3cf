/*
 * Suspendable action that, when run, calls a two-argument delegate with the current value of a
 * shared counter and a fixed long offset, both boxed as Long. create makes a fresh copy sharing the
 * same delegate and counter objects. invoke builds that copy through create and runs it at once.
 * The two mode values produce the same behaviour in all three methods.
 */
package app.launcher;

public final class RepeatCopyAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function2 delegate;
    /**
     * The counter object is shared, not copied, so i reads its a field at call time and sees
     * changes made after construction.
     */
    public final kotlin.jvm.internal.Ref.LongRef counter;
    public final long offset;
    public final int mode;

    public RepeatCopyAction(kotlin.jvm.functions.Function2 function2, kotlin.jvm.internal.Ref.LongRef counter, long j, kotlin.coroutines.Continuation continuation, int i3) {
        super(2, continuation);
        this.mode = i3;
        this.delegate = function2;
        this.counter = counter;
        this.offset = j;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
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
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.mode;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (kind) {
            case 0:
                // The incoming scope is cast and passed to create but is not used by the copy.
                RepeatCopyAction action = (RepeatCopyAction) create(scope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                action.invokeSuspend(unit);
                // The shared Unit value is returned whatever the delegate returned, and the
                // delegate's own result is dropped.
                return unit;
            default:
                RepeatCopyAction action2 = (RepeatCopyAction) create(scope, continuation);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                action2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                // throwOnFailure runs on the resumed value before the delegate is called, so an exception
                // it raises skips the delegate.
                kotlin.ResultKt.throwOnFailure(obj);
                long j = this.counter.element;
                Long lCounter = new Long(j);
                Long lDelay = new Long(this.offset);
                // With counter.element equal to 5 and offset equal to 100, the delegate receives 5L and
                // 100L.
                this.delegate.invoke(lCounter, lDelay);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                long j2 = this.counter.element;
                Long lCounter2 = new Long(j2);
                Long lDelay2 = new Long(this.offset);
                this.delegate.invoke(lCounter2, lDelay2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
