// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler;

import java.io.Serializable;
import java.util.*;

/** What the profiler recorded for one method at one place of the call tree. */
public class ProfileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Comparator<ProfileInfo> comparareByDurationDesc =
            Comparator.comparingLong((ProfileInfo i) -> i.totalNanos).reversed().thenComparing(ProfileInfo::getName);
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

    /** Adds the calls of the other record. */
    public void add(ProfileInfo other) {
        count += other.count;
        totalNanos += other.totalNanos;
        maxNanos = Math.max(maxNanos, other.maxNanos);
    }

    /** A deep copy. */
    public ProfileInfo copy() {
        ProfileInfo copy = new ProfileInfo(name);
        copy.add(this);
        children.values().forEach(c -> copy.children.put(c.name, c.copy()));
        return copy;
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return count;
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

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s: %d calls, %.3f ms total, %.3f ms average, %.3f ms max",
                name, count, getTotalMillis(), getAverageMillis(), getMaxMillis());
    }
}
