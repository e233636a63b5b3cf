/*
 * A function of no arguments that supplies a value through getStore.
 */
package functions;

public interface NullaryFunction extends kotlin.jvm.functions.Function0 {
    Object getStore();

    @Override
    default Object invoke() {
        return getStore();
    }
}
