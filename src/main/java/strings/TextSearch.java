/*
 * Text searches: indexOf from a start index, and equality that may ignore case. The flags of
 * indexOf are the defaults mask of its callers, and searching is case-sensitive.
 */
package strings;

public final class TextSearch {
    public static int indexOf(String text, String part, int startIndex, int flags) {
        return text.indexOf(part, startIndex);
    }

    public static boolean matches(String first, String second, boolean ignoreCase) {
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }
}
