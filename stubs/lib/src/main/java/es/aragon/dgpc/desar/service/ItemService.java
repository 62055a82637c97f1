// Stand-in: replaces the item service of the host application's libraries.
package es.aragon.dgpc.desar.service;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.utils.Profiler;

import java.time.Instant;
import java.util.List;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;
import stubs.data.Item;

/** Batch operations on the items matching a search, from a first result on. */
public class ItemService {

    @Autowired
    private CatalogueData data;
    @Autowired
    private SearchService searchService;
    @Autowired
    private Profiler profiler;

    /** Marks the matching items as indexed now. */
    public void indexItems(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
        profiler.profile("ItemService.indexItems", () -> data.steps(listener, "Indexados %d/%d documentos",
                CatalogueData.fromFirst(searchService.search(terms), firstResult), i -> i.setIndexedAt(Instant.now())));
    }

    /** Removes the matching items that are marked as deleted. */
    public void removeItemsMarkedAsDeleted(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
        profiler.profile("ItemService.removeItemsMarkedAsDeleted", () -> {
            List<Item> items = CatalogueData.fromFirst(searchService.search(terms), firstResult);
            items.removeIf(i -> !ItemStateType.DELETED.getKey().equals(i.getState()));
            data.steps(listener, "Eliminados %d/%d documentos marcados como borrados", items, item -> {
                synchronized (data) {
                    data.getItems().remove(item);
                }
                searchService.evictItemCaches();
            });
        });
    }
}
