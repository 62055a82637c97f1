// Stand-in: replaces the repository layer cache of the host application's libraries.
package es.aragon.repository.impl.cache;

import es.aragon.repository.RepositoriesCache;
import es.aragon.service.ServicesCache;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Describes what the service and repository caches hold.
 */
public class CacheWrapperRuntimeInfo {

    @Autowired
    private ServicesCache servicesCache;

    @Autowired
    private RepositoriesCache repositoriesCache;

    /**
     * The entry count of each cache family, and of each named cache when detailed, e.g.
     * {@code servicesCache: 2 entries {countSearchItems=2}; repositoriesCache: 0 entries {}}.
     */
    public String getRuntimeInfo(boolean detailed) {
        return describe("servicesCache", servicesCache.entryCounts(), detailed) + "; "
                + describe("repositoriesCache", repositoriesCache.entryCounts(), detailed);
    }

    private static String describe(String name, Map<String, Integer> counts, boolean detailed) {
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        return name + ": " + total + " entries" + (detailed ? " " + counts : "");
    }
}
