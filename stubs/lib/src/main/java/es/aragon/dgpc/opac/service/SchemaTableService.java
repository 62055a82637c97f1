// Stand-in: replaces the catalogue's schema table of the host application's libraries.
package es.aragon.dgpc.opac.service;

import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;
import es.aragon.repository.RepositoriesCache;
import es.aragon.utils.Profiler;

import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.commons.domain.ItemStateType;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;
import stubs.data.Item;

/**
 * The catalogue's items as parents to choose (lookups by id go through the RepositoriesCache).
 */
public class SchemaTableService {

    @Autowired
    private CatalogueData data;
    @Autowired
    private Profiler profiler;
    @Autowired
    private RepositoriesCache repositoriesCache;

    /** The item of that id, or null. */
    public SchemaTableDTO getById(Integer idItem) {
        if (idItem == null) {
            return null;
        }
        return profiler.profile("SchemaTableService.getById", () -> {
            Item item = repositoriesCache.get(SearchService.ITEM_CACHE, idItem, () -> {
                synchronized (data) {
                    return data.getItems().stream().filter(i -> i.getId() == idItem).findFirst().orElse(null);
                }
            });
            return item == null ? null : new SchemaTableDTO(item.getId(), item.getTitle());
        });
    }

    /** Every item not marked as deleted, ordered by id. */
    public List<SchemaTableDTO> findAll() {
        return profiler.profile("SchemaTableService.findAll", () -> data.search(null).stream()
                .filter(i -> !ItemStateType.DELETED.getKey().equals(i.getState()))
                .map(i -> new SchemaTableDTO(i.getId(), i.getTitle())).collect(Collectors.toList()));
    }
}
