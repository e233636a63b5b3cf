/*
 * Immutable record that pairs a File with an int offset and length; nothing here checks them
 * against the file's real size.
 */
package app.launcher;

import java.io.File;

public final class FileEntry {
    public final File file;
    public final int offset;
    public final int length;

    public FileEntry(File file, int offset, int length) {
        this.file = file;
        this.offset = offset;
        this.length = length;
    }
}
