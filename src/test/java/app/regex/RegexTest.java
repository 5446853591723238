/*
 * Checks Regex.find and the group list of its MatchResult, and StringUtils.indexOf with its case
 * flag and start index.
 */
package app.regex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RegexTest {

    /** Job 20: the groups of the first match, an unmatched group as "", or null without a match. */
    @Test
    public void findGivesGroupsOfFirstMatch() {
        Regex regex = new Regex("(\\d+)(x)?-(\\w)");
        // The first match is "12-b": group 1 is "12", the optional (x) takes no part and is given
        // as "", and group 3 is "b".
        assertEquals(Arrays.asList("12-b", "12", "", "b"), Regex.find(regex, "a 12-b 34x-c").getGroups());
        assertNull(Regex.find(regex, "none"));
    }

    @Test
    public void groupListIsReadOnlyAndSearchesStringsOnly() {
        // For "a" the groups are ["a", "a", ""], so "" is at index 2 and the last "a" is at index
        // 1.
        MatchResult result = Regex.find(new Regex("(a)(b)?"), "a");
        List groups = result.getGroups();
        assertSame(groups, result.getGroups());
        // The Character 'a' is not equal to the String "a", so contains gives false.
        assertFalse(groups.contains('a'));
        assertEquals(-1, groups.indexOf(null));
        assertEquals(2, groups.indexOf(""));
        assertEquals(1, groups.lastIndexOf("a"));
        try {
            groups.add("c");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    /** Job 20: indexOf, as LogsClickListener cuts a path at "Android/data/". */
    @Test
    public void indexOfHonoursCaseAndStart() {
        String path = "/sdcard/android/data/x";
        // The path has "android" in lower case: with false the search fails, with true it matches
        // at index 8, and starting at 9 is past that match.
        assertEquals(-1, StringUtils.indexOf(path, "Android/data/", 0, false));
        assertEquals(8, StringUtils.indexOf(path, "Android/data/", 0, true));
        assertEquals(-1, StringUtils.indexOf(path, "Android/data/", 9, true));
    }
}
