/*
 * A content payload over its implementation.
 */
package viewtree;

public final class ContentInfoCompat {
    public final ContentInfoImpl impl;

    public ContentInfoCompat(ContentInfoImpl impl) {
        this.impl = impl;
    }
}
