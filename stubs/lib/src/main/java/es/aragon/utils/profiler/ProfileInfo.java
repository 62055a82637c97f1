// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the profiler recorded for one method at one place of the call tree: calls, time, and the
 * methods it called.
 */
public class ProfileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Most total time first. */
    public static final Comparator<ProfileInfo> comparareByDurationDesc =
            Comparator.comparingLong(ProfileInfo::getTotalNanos).reversed().thenComparing(ProfileInfo::getName);

    /** Most calls first. */
    public static final Comparator<ProfileInfo> comparareByCountDesc =
            Comparator.comparingLong(ProfileInfo::getCount).reversed().thenComparing(ProfileInfo::getName);

    private final String name;
    private final Map<String, ProfileInfo> children = new LinkedHashMap<>();
    private long count;
    private long totalNanos;
    private long maxNanos;

    public ProfileInfo(String name) {
        this.name = name;
    }

    /** The child of that name, created when missing. */
    public ProfileInfo child(String childName) {
        return children.computeIfAbsent(childName, ProfileInfo::new);
    }

    /** Adds one call that took that time. */
    public void record(long nanos) {
        count++;
        totalNanos += nanos;
        maxNanos = Math.max(maxNanos, nanos);
    }

    /** A deep copy. */
    public ProfileInfo copy() {
        ProfileInfo copy = new ProfileInfo(name);
        copy.count = count;
        copy.totalNanos = totalNanos;
        copy.maxNanos = maxNanos;
        children.values().forEach(c -> copy.children.put(c.name, c.copy()));
        return copy;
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

    public double getMaxMillis() {
        return maxNanos / 1e6;
    }

    public List<ProfileInfo> getChildren() {
        return new ArrayList<>(children.values());
    }
}
