package logs;

import java.util.Comparator;

/**
 * Log files are named by their day (yyyy-MM-dd.log), so the newest comes first in reverse name
 * order.
 */
public final class LogFileNameComparator implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        return second.compareTo(first);
    }
}
