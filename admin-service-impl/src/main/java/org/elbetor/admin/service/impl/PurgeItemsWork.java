/*
 * Queued work that removes items that are marked as deleted and match the search terms, starting
 * at a result offset. QueuedWork carries the PURGEITEM_PROCESS type, the work status service and
 * the listener.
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

class PurgeItemsWork extends QueuedWork {

    private static final Logger log = LoggerFactory.getLogger(PurgeItemsWork.class);

    private final List<SearchTerm> terms;
    private final ItemService itemService;
    /**
     * Not final, so the shorter constructor can leave it at 0 and start from the first matching
     * item.
     */
    private int firstResult;


    public PurgeItemsWork(List<SearchTerm> terms, ItemService itemService, WorkStatusService workStatusService,
                          WorkInProgressListener workListener) {
        super(AdminWorkType.PURGEITEM_PROCESS, workStatusService, workListener);
        this.terms = terms;
        this.itemService = itemService;
    }

    public PurgeItemsWork(int firstResult, List<SearchTerm> terms, ItemService itemService, WorkStatusService workStatusService,
                          WorkInProgressListener workListener) {
        super(AdminWorkType.PURGEITEM_PROCESS, workStatusService, workListener);
        this.firstResult = firstResult;
        this.terms = terms;
        this.itemService = itemService;
    }

    @Override
    protected void runInnerWork() {
        if (log.isInfoEnabled()) {
            log.info("start - terms: {}", terms);
        }

        // Uses the listener QueuedWork has held since construction, and passes terms and
        // firstResult through unchanged for the service to pick which items to remove.
        itemService.removeItemsMarkedAsDeleted(terms, firstResult, getWorkListener());

        if (log.isInfoEnabled()) {
            log.info("end");
        }
    }
}
