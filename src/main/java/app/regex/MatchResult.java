/*
 * Wraps a Matcher that has already found a match. The group list is built on first request and
 * cached in groups. The input string is accepted but not kept.
 */
package app.regex;

import java.util.List;
import java.util.regex.Matcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MatchResult
{

    public final Matcher matcher;

    @Nullable
    public MatchGroupList groups;

    public MatchResult(@NonNull Matcher matcher, @NonNull final String input) {
        this.matcher = matcher;
    }

    @NonNull
    public final List getGroups() {
        // The list is made once and reused, and it reads the live Matcher, so a later find on that
        // matcher changes what the list returns.
        if (this.groups == null)
            this.groups = new MatchGroupList(this);

        MatchGroupList groupList = this.groups;
        Intrinsics.checkNotNull(groupList);
        return groupList;
    }

}
