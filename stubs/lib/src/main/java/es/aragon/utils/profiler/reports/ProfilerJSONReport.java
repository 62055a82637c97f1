// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.profiler.ProfileInfo;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** The profiler's call tree as JSON: [{name, count, totalMillis, averageMillis, maxMillis, children}]. */
public class ProfilerJSONReport {

    public String asJSON(List<ProfileInfo> infos) {
        return infos.stream().map(i -> String.format(Locale.ROOT, "{\"name\":\"%s\",\"count\":%d,\"totalMillis\":%.3f,"
                + "\"averageMillis\":%.3f,\"maxMillis\":%.3f,\"children\":%s}", i.getName(), i.getCount(),
                i.getTotalMillis(), i.getAverageMillis(), i.getMaxMillis(), asJSON(i.getChildren())))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
