/*
 * An object that stands for a function and hands out that function.
 */
package runtime;

import core.FunctionType;

public interface FunctionAdapter {
    FunctionType getDelegate();
}
