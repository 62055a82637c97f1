// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.Profiler;

import java.util.List;
import java.util.Locale;

/**
 * An HTML table of the profiled methods, totals over the whole call tree, ranked by a field.
 */
public class ProfilerTopUsagesHTMLReport {

    public String asHTML(Profiler profiler, ProfileInfoData.Field field) {
        StringBuilder html = new StringBuilder(ProfilerHTMLReport.status(profiler));
        List<ProfileInfoData> data = ProfileInfoData.collect(profiler.rootLevelMethodsProfileInfo(), field);
        if (data.isEmpty()) {
            return html.append("<p>No profiling data.</p>").toString();
        }
        html.append("<table><thead><tr><th>#</th><th>Method</th><th>Calls</th><th>Total ms</th><th>Average ms</th>")
                .append("</tr></thead><tbody>");
        int rank = 0;
        for (ProfileInfoData row : data) {
            html.append(String.format(Locale.ROOT,
                    "<tr><td>%d</td><td>%s</td><td>%d</td><td>%.3f</td><td>%.3f</td></tr>", ++rank,
                    ProfilerHTMLReport.escape(row.getName()), row.getCount(), row.getTotalMillis(), row.getAverageMillis()));
        }
        return html.append("</tbody></table>").toString();
    }
}
