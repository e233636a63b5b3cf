/*
 * Told the result of a profile installation.
 */
package widget;

public interface ResultCodeSetter {
    void onResultReceived(int code, Object data);

    void onDiagnosticProfileCompressed();
}
