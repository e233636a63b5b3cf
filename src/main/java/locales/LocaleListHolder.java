/*
 * Holds a platform locale list.
 */
package locales;

import android.os.LocaleList;

public final class LocaleListHolder {
    public final LocaleList impl;

    public LocaleListHolder(LocaleList impl) {
        this.impl = impl;
    }

    /**
     * Parses comma-separated language tags, such as "en-US,fr", with LocaleList.forLanguageTags
     * and wraps the resulting list.
     */
    public static LocaleListHolder forLanguageTags(String tags) {
        return new LocaleListHolder(LocaleList.forLanguageTags(tags));
    }
}
