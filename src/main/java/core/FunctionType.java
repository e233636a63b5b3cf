/*
 * Marks a function object.
 */
package core;

public interface FunctionType extends kotlin.Function {
}
