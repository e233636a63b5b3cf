/*
 * Wraps a Function1 so that it implements Observer and FunctionAdapter. Mode 0 uses the delegate
 * as it is. Any other mode casts it to LambdaFunction first, so for those modes a
 * non-LambdaFunction delegate throws ClassCastException on each call. Equality and hashing both go
 * through the delegate, so two wrappers around equal functions compare equal.
 */
package app.library;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

import lambdas.LambdaFunction;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final int mode;
    public final Function1 delegate;

    public ObserverWrapper(Function1 function, int i) {
        this.mode = i;
        this.delegate = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (this.mode) {
            case 0:
                return this.delegate;
            default:
                return (LambdaFunction) this.delegate;
        }
    }

    /**
     * The argument is forwarded unchanged to the delegate's invoke, and its result is discarded.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                this.delegate.invoke(obj);
                break;
            default:
                ((LambdaFunction) this.delegate).invoke(obj);
                break;
        }
    }

    @Override
    public final boolean equals(Object other) {
        switch (this.mode) {
            case 0:
                boolean same = false;
                Observer observer = other instanceof Observer ? (Observer) other : null;
                // The other object must be both an Observer and a FunctionAdapter, and then the
                // delegates are compared with equals. Anything else, including null, is unequal.
                if (observer != null && (observer instanceof FunctionAdapter)) {
                    same = this.delegate.equals(((FunctionAdapter) observer).getFunctionDelegate());
                }
                return same;
            default:
                boolean same2 = false;
                Observer observer2 = other instanceof Observer ? (Observer) other : null;
                if (observer2 != null && (observer2 instanceof FunctionAdapter)) {
                    same2 = ((LambdaFunction) this.delegate).equals(((FunctionAdapter) observer2).getFunctionDelegate());
                }
                return same2;
        }
    }

    /**
     * Hashing uses only the delegate's hash, which keeps it consistent with equals.
     */
    @Override
    public final int hashCode() {
        switch (this.mode) {
            case 0:
                return this.delegate.hashCode();
            default:
                return ((LambdaFunction) this.delegate).hashCode();
        }
    }
}
