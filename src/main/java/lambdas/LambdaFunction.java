/*
 * A one-argument function built from a lambda.
 */
package lambdas;

import functions.UnaryFunction;

public interface LambdaFunction extends UnaryFunction {
}
