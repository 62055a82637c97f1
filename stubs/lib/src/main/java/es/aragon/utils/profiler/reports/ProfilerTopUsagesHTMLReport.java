// Stand-in: replaces the profiler of the host application's libraries.
package es.aragon.utils.profiler.reports;

import es.aragon.utils.Profiler;

/** The profiled methods with their totals over the whole call tree, ranked by a field, as an HTML list. */
public class ProfilerTopUsagesHTMLReport {

    public String asHTML(Profiler profiler, ProfileInfoData.Field field) {
        return ProfilerHTMLReport.asHTML(profiler, ProfileInfoData.totals(profiler.rootLevelMethodsProfileInfo()),
                field.comparator);
    }
}
