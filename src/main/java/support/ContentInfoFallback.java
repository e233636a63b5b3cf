/*
 * Content a keyboard commits, held as its three values where the platform has no class for it.
 */
package support;

import android.content.ClipDescription;
import android.net.Uri;

public final class ContentInfoFallback {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public ContentInfoFallback(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
