package app.regex;

/**
 * String search helpers.
 */
public final class StringUtils {

    /**
     * Index of the first other in string at or after startIndex, or -1 when there is none.
     * ignoreCase compares characters without regard to case.
     */
    public static int indexOf(String string, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase) {
            return string.indexOf(other, startIndex);
        }
        for (int i = Math.max(startIndex, 0); i <= string.length() - other.length(); i++) {
            if (string.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }
}
