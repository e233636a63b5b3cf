/*
 * Immutable value object that holds a mod key, a platform/arch string, a file name, a SHA-256
 * string and optional source JSON, with value-based equality, hash and printing. The first four
 * fields are compared and hashed by calling their own methods, so they must be non-null.
 * sourceJson is the one field that hashCode allows to be null.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

public final class ManifestEntry {
    public final String modKey;
    public final String platformArch;
    public final String filename;
    public final String sha256;
    public final String sourceJson;

    public ManifestEntry(String modKey, String platformArch, String filename, String sha256, String sourceJson) {
        this.modKey = modKey;
        this.platformArch = platformArch;
        this.filename = filename;
        this.sha256 = sha256;
        this.sourceJson = sourceJson;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ManifestEntry)) return false;
        ManifestEntry other = (ManifestEntry) obj;
        // The sourceJson comparison goes through Intrinsics.areEqual, not sourceJson.equals, so it is not
        // called on a possibly null sourceJson.
        return modKey.equals(other.modKey)
                && platformArch.equals(other.platformArch)
                && filename.equals(other.filename)
                && sha256.equals(other.sha256)
                && Intrinsics.areEqual(sourceJson, other.sourceJson);
    }

    @Override
    public final int hashCode() {
        // Uses a multiply-by-31 chain with int overflow wrapping. With each of the first four hash
        // codes equal to 1 and sourceJson null, i goes 31, 992, 30783, 954304, and the result is
        // 954304.
        int i = modKey.hashCode() * 31;
        i = (platformArch.hashCode() + i) * 31;
        i = (filename.hashCode() + i) * 31;
        i = (sha256.hashCode() + i) * 31;
        String str = sourceJson;
        // A null sourceJson adds 0, so it hashes like a string whose hashCode is 0.
        return i + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ManifestEntry(modKey=");
        sb.append(modKey);
        sb.append(", platformArch=");
        sb.append(platformArch);
        sb.append(", filename=");
        sb.append(filename);
        sb.append(", sha256=");
        sb.append(sha256);
        sb.append(", sourceJson=");
        return sb.append(sourceJson).append(")").toString();
    }
}
