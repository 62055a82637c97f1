// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.Profiler;
import es.aragon.utils.profiler.ProfileInfo;

import java.util.Comparator;
import java.util.List;

/** The profiler's call tree as nested HTML lists, each level ordered by the comparator. */
public class ProfilerHTMLReport {

    public String asHTML(Profiler profiler, Comparator<ProfileInfo> comparator) {
        return asHTML(profiler, profiler.rootLevelMethodsProfileInfo(), comparator);
    }

    static String asHTML(Profiler profiler, List<ProfileInfo> infos, Comparator<ProfileInfo> comparator) {
        return "<p>Profiling " + (profiler.isProfilingEnabled() ? "enabled" : "disabled") + ".</p>" + list(infos, comparator);
    }

    private static String list(List<ProfileInfo> infos, Comparator<ProfileInfo> comparator) {
        if (infos.isEmpty()) {
            return "";
        }
        StringBuilder html = new StringBuilder("<ul>");
        infos.stream().sorted(comparator)
                .forEach(i -> html.append("<li>").append(i).append(list(i.getChildren(), comparator)).append("</li>"));
        return html.append("</ul>").toString();
    }
}
