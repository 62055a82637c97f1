// Stand-in: replaces the authorities service of the host application's libraries.
package org.elbetor.authorities.service.impl;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.utils.Profiler;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;

/** Authority maintenance on the in-memory catalogue; a title names an authority it contains, case aside. */
public class AuthoritiesServiceImpl implements IAuthorityService {

    @Autowired
    private CatalogueData data;
    @Autowired
    private SearchService searchService;
    @Autowired
    private Profiler profiler;

    @Override
    public void purgeAllAuthoritiesNotUsed(WorkInProgressListener listener) {
        profiler.profile("AuthorityService.purgeAllAuthoritiesNotUsed", () -> {
            List<String> unused = new ArrayList<>(data.getAuthorities());
            data.getItems().forEach(item -> unused.removeAll(item.getAuthorities()));
            data.steps(listener, "Eliminadas %d/%d autoridades sin uso", unused, data.getAuthorities()::remove);
        });
    }

    @Override
    public void bindRelatedAuthoritiesToAllItems(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
        profiler.profile("AuthorityService.bindRelatedAuthoritiesToAllItems", () -> {
            List<String> authorities = new ArrayList<>(data.getAuthorities());
            data.steps(listener, "Sincronizados %d/%d documentos",
                    CatalogueData.fromFirst(searchService.search(terms), firstResult),
                    item -> authorities.stream().filter(a -> item.getTitle().toLowerCase().contains(a.toLowerCase()))
                            .forEach(item.getAuthorities()::add));
        });
    }
}
