// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.profiler.ProfileInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the top usages report ranks by, and its per-method totals over a whole call tree. */
public final class ProfileInfoData {

    /** A ranking of the top usages report. */
    public enum Field {
        DURATION(ProfileInfo.comparareByDurationDesc), COUNT(ProfileInfo.comparareByCountDesc);

        final Comparator<ProfileInfo> comparator;

        Field(Comparator<ProfileInfo> comparator) {
            this.comparator = comparator;
        }
    }

    public static final Field byDuration = Field.DURATION;
    public static final Field byCount = Field.COUNT;

    /** One record per method name with its totals over the trees. */
    static List<ProfileInfo> totals(List<ProfileInfo> roots) {
        Map<String, ProfileInfo> byName = new LinkedHashMap<>();
        List<ProfileInfo> todo = new ArrayList<>(roots);
        for (int i = 0; i < todo.size(); i++) {
            byName.computeIfAbsent(todo.get(i).getName(), ProfileInfo::new).add(todo.get(i));
            todo.addAll(todo.get(i).getChildren());
        }
        return new ArrayList<>(byName.values());
    }
}
