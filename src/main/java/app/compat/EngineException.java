/*
 * Unchecked exception with the four usual constructor forms, each passing message and cause
 * straight to RuntimeException.
 */
package app.compat;

public final class EngineException extends RuntimeException {
    public EngineException() {
    }

    public EngineException(String msg) {
        super(msg);
    }

    public EngineException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public EngineException(Throwable cause) {
        super(cause);
    }
}
