// Stand-in: replaces the item service of the host application's libraries.
package es.aragon.dgpc.desar.service;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.utils.Profiler;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;
import stubs.data.Item;

/**
 * Batch operations on the items matching a search, from a first result on, reporting their
 * progress to the work's listener.
 */
public class ItemService {

    private static final Logger log = LoggerFactory.getLogger(ItemService.class);

    @Autowired
    private CatalogueData data;
    @Autowired
    private SearchService searchService;
    @Autowired
    private Profiler profiler;

    /** Marks the matching items from firstResult on as indexed now. */
    public void indexItems(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
        profiler.profile("ItemService.indexItems", () -> {
            List<Item> items = CatalogueData.fromFirst(searchService.search(terms), firstResult);
            data.step(listener, "Indexados 0/" + items.size() + " documentos");
            for (int n = 1; n <= items.size(); n++) {
                items.get(n - 1).setIndexedAt(Instant.now());
                data.step(listener, "Indexados " + n + "/" + items.size() + " documentos");
            }
            log.info("Indexed {} items (terms {}, first result {})", items.size(), terms, firstResult);
        });
    }

    /** Removes the items marked as deleted among the matching items from firstResult on. */
    public void removeItemsMarkedAsDeleted(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
        profiler.profile("ItemService.removeItemsMarkedAsDeleted", () -> {
            List<Item> items = CatalogueData.fromFirst(searchService.search(terms), firstResult).stream()
                    .filter(i -> ItemStateType.DELETED.getKey().equals(i.getState())).collect(Collectors.toList());
            data.step(listener, "Eliminados 0/" + items.size() + " documentos marcados como borrados");
            for (int n = 1; n <= items.size(); n++) {
                Item item = items.get(n - 1);
                synchronized (data) {
                    data.getItems().remove(item);
                }
                searchService.evictItemCaches();
                log.info("Removed item {}", item);
                data.step(listener, "Eliminados " + n + "/" + items.size() + " documentos marcados como borrados");
            }
        });
    }
}
