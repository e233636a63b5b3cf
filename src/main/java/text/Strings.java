/*
 * String tests used by the launcher.
 */
package text;

public final class Strings {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
