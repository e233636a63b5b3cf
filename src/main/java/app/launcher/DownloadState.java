/*
 * Where the installation of a game's libraries stands: idle (nothing pending, or done), an
 * available manifest entry, or a failure.
 */
package app.launcher;

public abstract class DownloadState {
}
