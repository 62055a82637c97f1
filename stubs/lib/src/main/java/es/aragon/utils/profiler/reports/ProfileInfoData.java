// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.profiler.ProfileInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The totals of one method over the whole call tree, for the top usages report.
 */
public class ProfileInfoData {

    /** What the top usages report ranks by. */
    public enum Field {
        DURATION(Comparator.comparingLong(ProfileInfoData::getTotalNanos)),
        COUNT(Comparator.comparingLong(ProfileInfoData::getCount));

        private final Comparator<ProfileInfoData> descending;

        Field(Comparator<ProfileInfoData> ascending) {
            this.descending = ascending.reversed().thenComparing(ProfileInfoData::getName);
        }

        /** Orders the data with the highest value first. */
        public Comparator<ProfileInfoData> comparator() {
            return descending;
        }
    }

    public static final Field byDuration = Field.DURATION;
    public static final Field byCount = Field.COUNT;

    private final String name;
    private long count;
    private long totalNanos;

    private ProfileInfoData(String name) {
        this.name = name;
    }

    /** Totals of each method found in the trees, ordered by the field. */
    public static List<ProfileInfoData> collect(List<ProfileInfo> roots, Field field) {
        Map<String, ProfileInfoData> byName = new LinkedHashMap<>();
        add(roots, byName);
        List<ProfileInfoData> data = new ArrayList<>(byName.values());
        data.sort(field.comparator());
        return data;
    }

    private static void add(List<ProfileInfo> infos, Map<String, ProfileInfoData> byName) {
        for (ProfileInfo info : infos) {
            ProfileInfoData data = byName.computeIfAbsent(info.getName(), ProfileInfoData::new);
            data.count += info.getCount();
            data.totalNanos += info.getTotalNanos();
            add(info.getChildren(), byName);
        }
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return count;
    }

    public long getTotalNanos() {
        return totalNanos;
    }

    public double getTotalMillis() {
        return totalNanos / 1e6;
    }

    public double getAverageMillis() {
        return count == 0 ? 0 : getTotalMillis() / count;
    }
}
