// Stand-in: replaces the catalogue's search service of the host application's libraries.
package es.aragon.dgpc.opac.service;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.repository.RepositoriesCache;
import es.aragon.service.ServicesCache;
import es.aragon.utils.Profiler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;
import stubs.data.Item;

/** Searches the catalogue; counts are cached in the ServicesCache, the items found in the RepositoriesCache. */
public class SearchService {

    static final String ITEM_CACHE = "items";
    private static final String COUNT_CACHE = "countSearchItems";

    @Autowired
    private CatalogueData data;
    @Autowired
    private Profiler profiler;
    @Autowired
    private ServicesCache servicesCache;
    @Autowired
    private RepositoriesCache repositoriesCache;

    public int countSearchItems(List<SearchTerm> terms) {
        List<SearchTerm> key = List.copyOf(terms);
        return profiler.profile("SearchService.countSearchItems",
                () -> servicesCache.get(COUNT_CACHE, key, () -> search(key).size()));
    }

    /** The items matching all the terms, ordered by id. */
    public List<Item> search(List<SearchTerm> terms) {
        return profiler.profile("SearchService.search", () -> {
            List<Item> found = data.search(terms);
            found.forEach(item -> repositoriesCache.get(ITEM_CACHE, item.getId(), () -> item));
            return found;
        });
    }

    /** Drops what the caches hold about items, after items changed. */
    public void evictItemCaches() {
        servicesCache.evict(COUNT_CACHE);
        repositoriesCache.evict(ITEM_CACHE);
    }
}
