// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.Profiler;
import es.aragon.utils.profiler.ProfileInfo;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The profiler's call tree as nested HTML lists, each level ordered by the comparator.
 */
public class ProfilerHTMLReport {

    public String asHTML(Profiler profiler, Comparator<ProfileInfo> comparator) {
        StringBuilder html = new StringBuilder(status(profiler));
        List<ProfileInfo> roots = profiler.rootLevelMethodsProfileInfo();
        if (roots.isEmpty()) {
            return html.append("<p>No profiling data.</p>").toString();
        }
        appendList(html, roots, comparator);
        return html.toString();
    }

    private void appendList(StringBuilder html, List<ProfileInfo> infos, Comparator<ProfileInfo> comparator) {
        infos.sort(comparator);
        html.append("<ul>");
        for (ProfileInfo info : infos) {
            html.append("<li><b>").append(escape(info.getName())).append("</b>: ")
                    .append(String.format(Locale.ROOT, "%d calls, %.3f ms total, %.3f ms average, %.3f ms max",
                            info.getCount(), info.getTotalMillis(), info.getAverageMillis(), info.getMaxMillis()));
            List<ProfileInfo> children = info.getChildren();
            if (!children.isEmpty()) {
                appendList(html, children, comparator);
            }
            html.append("</li>");
        }
        html.append("</ul>");
    }

    static String status(Profiler profiler) {
        return "<p>Profiling " + (profiler.isProfilingEnabled() ? "enabled" : "disabled") + ".</p>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
