/*
 * A one-argument function built from a lambda.
 */
package lambdas;

public interface LambdaFunction extends kotlin.jvm.functions.Function1 {
}
