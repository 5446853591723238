/*
 * Compiles a pattern string once, then finds its first match in an input. find returns a
 * MatchResult around the matcher, or null when nothing matches. toString gives back the pattern
 * source.
 */
package app.regex;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class Regex implements Serializable
{

    /**
     * Fixed at construction and shared by find and toString.
     */
    @NonNull
    public final Pattern pattern;

    @Nullable
    public static MatchResult find(@NonNull Regex regex, @NonNull final String input) {
        Matcher matcher = regex.pattern.matcher(input);
        Intrinsics.checkNotNullExpressionValue(matcher, "nativePattern.matcher(input)");
        // find(0) resets the matcher and scans from the start of the input. A miss gives null
        // rather than an empty result, so callers must check for it.
        return !matcher.find(0) ? null : new MatchResult(matcher, input);
    }

    @NonNull
    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        Intrinsics.checkNotNullExpressionValue(pattern, "nativePattern.toString()");
        return pattern;
    }

    public Regex(@NonNull final String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        // Pattern.compile throws PatternSyntaxException for invalid syntax, so construction fails
        // instead of producing a Regex with an unusable pattern.
        Pattern compile = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        this.pattern = compile;
    }

}
