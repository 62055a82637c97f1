// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.profiler.ProfileInfo;

import java.util.List;
import java.util.Locale;

/**
 * The profiler's call tree as JSON: an array of {name, count, totalMillis, averageMillis,
 * maxMillis, children}.
 */
public class ProfilerJSONReport {

    public String asJSON(List<ProfileInfo> infos) {
        StringBuilder json = new StringBuilder();
        append(json, infos);
        return json.toString();
    }

    private void append(StringBuilder json, List<ProfileInfo> infos) {
        json.append('[');
        for (int i = 0; i < infos.size(); i++) {
            ProfileInfo info = infos.get(i);
            json.append(i == 0 ? "" : ",").append("{\"name\":");
            quote(json, info.getName());
            json.append(String.format(Locale.ROOT, ",\"count\":%d,\"totalMillis\":%.3f,\"averageMillis\":%.3f,\"maxMillis\":%.3f",
                    info.getCount(), info.getTotalMillis(), info.getAverageMillis(), info.getMaxMillis()));
            json.append(",\"children\":");
            append(json, info.getChildren());
            json.append('}');
        }
        json.append(']');
    }

    private static void quote(StringBuilder json, String text) {
        json.append('"');
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        json.append('"');
    }
}
