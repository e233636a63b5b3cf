/*
 * A two-argument function.
 */
package functions;

import core.FunctionType;

public interface BinaryCallback extends kotlin.jvm.functions.Function2, FunctionType {
}
