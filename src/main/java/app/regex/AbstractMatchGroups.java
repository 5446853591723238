/*
 * Abstract base that lets a subclass act as a Kotlin match-group collection.
 */
package app.regex;

import kotlin.text.MatchGroupCollection;

public abstract class AbstractMatchGroups implements MatchGroupCollection
{

    public AbstractMatchGroups() {
    }
}
