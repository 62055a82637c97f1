// Stand-in: replaces the authorities service of the host application's libraries.
package org.elbetor.authorities.service;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/** Batch maintenance of the authorities (names items are linked to). */
public interface IAuthorityService {

    /** Removes the authorities no item is linked to. */
    void purgeAllAuthoritiesNotUsed(WorkInProgressListener listener);

    /** Links each matching item from firstResult on to every authority its title names. */
    void bindRelatedAuthoritiesToAllItems(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener);
}
