/*
 * Successful storage result holding the resolved directory, with equals, hashCode and toString all
 * based on that File.
 */
package app.storage;

import java.io.File;

public final class StorageSuccess extends StorageResult {
    public final File directory;

    public StorageSuccess(File file) {
        this.directory = file;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same object is equal; otherwise only a StorageSuccess whose File equals this one,
        // compared by path, matches.
        if (this != obj) {
            if (obj instanceof StorageSuccess) {
                StorageSuccess storageSuccess = (StorageSuccess) obj;
                if (this.directory.equals(storageSuccess.directory)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.directory.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(directory=" + this.directory + ")";
    }
}
