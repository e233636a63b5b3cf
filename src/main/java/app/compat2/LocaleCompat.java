/*
 * Static helpers that move locale lists between Configuration objects, LocaleListHolder and the
 * process default. applyLocales, getLocales and setDefaultLocales convert through language-tag
 * strings rather than sharing list objects.
 */
package app.compat2;

import android.content.res.Configuration;
import android.os.LocaleList;

import app.launcher.CompatUtils;

import locales.LocaleListHolder;

public abstract class LocaleCompat {
    public static void applyLocales(Configuration configuration, LocaleListHolder locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }

    public static void copyLocales(Configuration dest, Configuration src, Configuration defaults) {
        LocaleList locales = dest.getLocales();
        LocaleList locales2 = src.getLocales();
        // When the locale lists of src and dest are equal according to
        // CompatUtils.localeListEquals, nothing is written. Otherwise defaults receives src's list
        // and its locale field, and dest itself stays unchanged.
        if (CompatUtils.localeListEquals(locales2, locales)) {
            return;
        }
        defaults.setLocales(locales2);
        defaults.locale = src.locale;
    }

    public static LocaleListHolder getLocales(Configuration configuration) {
        return LocaleListHolder.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListHolder locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.impl.toLanguageTags()));
    }
}
