// Stand-in: replaces the repository layer cache of the host application's libraries.
package es.aragon.repository.impl.cache;

import es.aragon.repository.RepositoriesCache;
import es.aragon.service.ServicesCache;

import org.springframework.beans.factory.annotation.Autowired;

/** Describes what the service and repository caches hold. */
public class CacheWrapperRuntimeInfo {

    @Autowired
    private ServicesCache servicesCache;
    @Autowired
    private RepositoriesCache repositoriesCache;

    /** The entry count of each cache, e.g. "servicesCache {countSearchItems=2}, repositoriesCache {}". */
    public String getRuntimeInfo(boolean detailed) {
        return "servicesCache " + servicesCache.entryCounts() + ", repositoriesCache " + repositoriesCache.entryCounts();
    }
}
