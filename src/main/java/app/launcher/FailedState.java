package app.launcher;

/**
 * DownloadState that carries the Throwable a failure produced, and prints as "Error(cause=...)".
 */
public final class FailedState extends DownloadState {
    public final Throwable cause;

    public FailedState(Throwable th) {
        this.cause = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Throwable does not override equals, so two failures are equal only when they hold the
        // same Throwable instance, even when their messages match.
        return (obj instanceof FailedState) && this.cause.equals(((FailedState) obj).cause);
    }

    @Override
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(cause=" + this.cause + ")";
    }
}
