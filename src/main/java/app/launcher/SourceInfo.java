/*
 * Immutable value object that holds a url, a branch and a commit, any of which may be null, with
 * value-based equality, hash and printing.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

public final class SourceInfo {
    public final String url;
    public final String branch;
    public final String commit;

    public SourceInfo(String str, String str2, String str3) {
        this.url = str;
        this.branch = str2;
        this.commit = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceInfo)) {
            return false;
        }
        SourceInfo sourceInfo = (SourceInfo) obj;
        // All three fields go through Intrinsics.areEqual instead of equals, so null fields never cause a
        // call on null.
        return Intrinsics.areEqual(this.url, sourceInfo.url) && Intrinsics.areEqual(this.branch, sourceInfo.branch) && Intrinsics.areEqual(this.commit, sourceInfo.commit);
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        // Null fields count as 0. With a url hash of 1 and both other fields null, this gives 31,
        // then (31+0)*31 = 961, and the method returns 961.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.branch;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.commit;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return new StringBuilder("SourceInfo(url=").append(this.url).append(", branch=").append(this.branch)
                .append(", commit=").append(this.commit).append(")").toString();
    }
}
