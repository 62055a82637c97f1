// Stand-in: replaces the authorities service of the host application's libraries.
package org.elbetor.authorities.service.impl;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.utils.Profiler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;
import stubs.data.Item;

/**
 * Authority maintenance on the in-memory catalogue; a title names an authority when it contains
 * its name, case aside.
 */
public class AuthoritiesServiceImpl implements IAuthorityService {

    private static final Logger log = LoggerFactory.getLogger(AuthoritiesServiceImpl.class);

    @Autowired
    private CatalogueData data;
    @Autowired
    private SearchService searchService;
    @Autowired
    private Profiler profiler;

    @Override
    public void purgeAllAuthoritiesNotUsed(WorkInProgressListener listener) {
        profiler.profile("AuthorityService.purgeAllAuthoritiesNotUsed", () -> {
            List<String> unused;
            synchronized (data) {
                unused = new ArrayList<>(data.getAuthorities());
                unused.removeAll(usedAuthorities());
            }
            data.step(listener, "Eliminadas 0/" + unused.size() + " autoridades sin uso");
            for (int n = 1; n <= unused.size(); n++) {
                String authority = unused.get(n - 1);
                synchronized (data) {
                    if (!usedAuthorities().contains(authority)) {
                        data.getAuthorities().remove(authority);
                        log.info("Removed unused authority {}", authority);
                    }
                }
                data.step(listener, "Eliminadas " + n + "/" + unused.size() + " autoridades sin uso");
            }
        });
    }

    private Set<String> usedAuthorities() {
        Set<String> used = new HashSet<>();
        data.getItems().forEach(item -> used.addAll(item.getAuthorities()));
        return used;
    }

    @Override
    public void bindRelatedAuthoritiesToAllItems(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
        profiler.profile("AuthorityService.bindRelatedAuthoritiesToAllItems", () -> bind(terms, firstResult, listener));
    }

    private void bind(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
        List<Item> items = CatalogueData.fromFirst(searchService.search(terms), firstResult);
        List<String> authorities;
        synchronized (data) {
            authorities = new ArrayList<>(data.getAuthorities());
        }
        int links = 0;
        data.step(listener, "Sincronizados 0/" + items.size() + " documentos");
        for (int n = 1; n <= items.size(); n++) {
            Item item = items.get(n - 1);
            String title = item.getTitle().toLowerCase(Locale.ROOT);
            List<String> named = authorities.stream().filter(a -> title.contains(a.toLowerCase(Locale.ROOT)))
                    .collect(Collectors.toList());
            synchronized (data) {
                for (String authority : named) {
                    if (item.getAuthorities().add(authority)) {
                        links++;
                        log.info("Linked item {} to authority {}", item.getId(), authority);
                    }
                }
            }
            data.step(listener, "Sincronizados " + n + "/" + items.size() + " documentos, " + links + " vínculos nuevos");
        }
    }
}
