/*
 * Orders files by the first PREFIX_LENGTH characters of their names, so "event0000000003_" sorts
 * before "event0000000010"; a name shorter than that makes substring throw.
 */
package app.crashlytics;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;

        String prefix1 = f1.getName().substring(0, SessionEventStore.PREFIX_LENGTH);
        String prefix2 = f2.getName().substring(0, SessionEventStore.PREFIX_LENGTH);

        return prefix1.compareTo(prefix2);
    }
}
