/*
 * Content a keyboard commits, held by the platform's InputContentInfo.
 */
package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoApi31 {
    public final InputContentInfo info;

    public ContentInfoApi31(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
