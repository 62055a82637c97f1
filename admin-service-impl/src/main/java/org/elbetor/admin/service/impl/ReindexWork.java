/*
 * Queued work that reindexes the items matching the search terms from a given offset, with
 * QueuedWork holding the REINDEX_ITEMS type, the work status service and the progress listener.
 */
package org.elbetor.admin.service.impl;

import es.aragon.dgpc.desar.service.ItemService;
import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.QueuedWork;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ReindexWork extends QueuedWork {

    private static final Logger log = LoggerFactory.getLogger(ReindexWork.class);

    private final List<SearchTerm> terms;
    private final ItemService itemService;
    private final int firstResult;

    public ReindexWork(int firstResult, List<SearchTerm> terms, ItemService itemService, WorkStatusService workStatusService,
            WorkInProgressListener workListener) {
        super(AdminWorkType.REINDEX_ITEMS, workStatusService, workListener);
        this.firstResult = firstResult;
        this.terms = terms;
        this.itemService = itemService;
    }

    @Override
    protected void runInnerWork() {
        if (log.isInfoEnabled()) {
            log.info("start - terms: {}", terms);
        }
        
		// Progress goes to the listener QueuedWork kept from the constructor; terms and
		// firstResult are passed on as received.
		this.itemService.indexItems(terms, firstResult,
				this.getWorkListener());

        if (log.isInfoEnabled()) {
            log.info("end");
        }
    }

    @Override
    public String toString() {
        // Includes the identity hash so two reindex jobs with equal terms can be told apart;
        // firstResult is left out.
        return "ReindexWork@" + hashCode() + "{" + "terms=" + terms + '}';
    }
}
