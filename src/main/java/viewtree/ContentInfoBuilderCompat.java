/*
 * Builds a content payload.
 */
package viewtree;

import android.net.Uri;
import android.os.Bundle;

/**
 * Collects the link, extras and flags of a content payload; build returns them wrapped as a
 * ContentInfoCompat.
 */
public interface ContentInfoBuilderCompat {
    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);

    ContentInfoCompat build();
}
