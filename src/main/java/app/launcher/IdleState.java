/*
 * Shared DownloadState with no fields, reached through INSTANCE.
 */
package app.launcher;

public final class IdleState extends DownloadState {
    public static final IdleState INSTANCE = new IdleState();
}
