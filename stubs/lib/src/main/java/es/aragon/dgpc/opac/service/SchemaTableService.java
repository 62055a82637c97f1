// Stand-in: replaces the catalogue's schema table of the host application's libraries.
package es.aragon.dgpc.opac.service;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.sengine.SearchTermType;
import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;
import es.aragon.repository.RepositoriesCache;

import java.util.List;

import org.elbetor.commons.domain.ItemStateType;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;
import stubs.data.Item;

/** The catalogue's items as parents to choose (lookups by id go through the RepositoriesCache). */
public class SchemaTableService {

    @Autowired
    private CatalogueData data;
    @Autowired
    private RepositoriesCache repositoriesCache;

    /** The item of that id, or null. */
    public SchemaTableDTO getById(Integer idItem) {
        Item item = repositoriesCache.get(SearchService.ITEM_CACHE, idItem,
                () -> data.search(List.of()).stream().filter(i -> i.getId() == idItem).findFirst().orElse(null));
        return item == null ? null : new SchemaTableDTO(item.getId(), item.getTitle());
    }

    /** The items not marked as deleted. */
    public List<SchemaTableDTO> findAll() {
        return data.search(List.of(new SearchTerm(SearchTermType.STATE, ItemStateType.ACTIVE.getKey()))).stream()
                .map(i -> new SchemaTableDTO(i.getId(), i.getTitle())).toList();
    }
}
