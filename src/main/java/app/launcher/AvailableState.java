/*
 * DownloadState that carries a ManifestEntry; equality and hash come only from that entry.
 */
package app.launcher;

public final class AvailableState extends DownloadState {
    public final ManifestEntry entry;

    public AvailableState(ManifestEntry manifestEntry) {
        this.entry = manifestEntry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null entry makes equals and hashCode throw NullPointerException, because entry's own
        // methods are called.
        return (obj instanceof AvailableState) && this.entry.equals(((AvailableState) obj).entry);
    }

    @Override
    public final int hashCode() {
        return this.entry.hashCode();
    }

    @Override
    public final String toString() {
        return "Available(entry=" + this.entry + ")";
    }
}
