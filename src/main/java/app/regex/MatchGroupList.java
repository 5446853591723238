/*
 * Exposes the groups of one regex match as a read-only list of strings. Each element is read on
 * demand from the Matcher held by its MatchResult. Index 0 is the whole match, and absent groups
 * read as empty strings.
 */
package app.regex;

import androidx.annotation.NonNull;

import kotlin.collections.AbstractList;

public final class MatchGroupList extends AbstractList<Object>
{

    public final MatchResult result;

    public MatchGroupList(@NonNull final MatchResult result) {
        this.result = result;
    }

    // Groups that did not participate in the match are reported as empty strings
    @Override
    public final Object get(int index) {
        // Matcher.group throws IndexOutOfBoundsException when index is negative or above
        // groupCount.
        String group = result.matcher.group(index);
        return group == null ? "" : group;
    }

    @Override
    public final int getSize() {
        // groupCount leaves out group 0, the whole match, so a pattern with two capture groups
        // gives a size of 3.
        return this.result.matcher.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-string can never equal an element, so the inherited search is skipped and the
        // not-found result comes back at once.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String)obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String)obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String)obj);
    }

}
