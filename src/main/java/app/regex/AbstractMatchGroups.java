package app.regex;

import collections.MatchGroupCollection;

/**
 * Adds no members to MatchGroupCollection; it is only an abstract subtype of it.
 */
public abstract class AbstractMatchGroups extends MatchGroupCollection
{

    public AbstractMatchGroups() {
    }
}
