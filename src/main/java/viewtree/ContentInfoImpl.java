/*
 * Reads a content payload: its clip, flags, source and platform object.
 */
package viewtree;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoImpl {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getContentInfo();
}
