/*
 * Orders File objects by name alone, case-sensitively, ignoring their parent directories.
 */
package ads.banner;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ((File)a).getName().compareTo(((File)b).getName());
    }
}
