/*
 * A one-argument function.
 */
package functions;

import core.FunctionType;

public interface UnaryFunction extends kotlin.jvm.functions.Function1, FunctionType {
}
