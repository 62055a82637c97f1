/*
 * Work unit that has the authority service rebind related authorities to the items selected by the
 * terms and offset. It reports progress to its listener and gives SYNCHRONIZE_AUTHORITIES as its
 * type. AdminServiceImpl.synchronizeAuthorities builds it, and it runs on a work-manager thread.
 */
package org.elbetor.admin.service.impl;

import commonj.work.Work;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.util.List;
import java.util.Optional;

import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.elbetor.commons.workstatus.service.work.WorkWithType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SynchronizeAuthoritiesWork implements WorkWithType, Work {

    private static final Logger log = LoggerFactory.getLogger(SynchronizeAuthoritiesWork.class);
    private IAuthorityService authorityService;
    private WorkInProgressListener workListener;
    private List<SearchTerm> terms;
    private int firstResult;

    /**
     * Leaves terms null, firstResult 0 and the listener null. Only the listener has a setter, so
     * run passes a null term list when built this way.
     */
    public SynchronizeAuthoritiesWork(IAuthorityService authorityService) {
        this.authorityService = authorityService;
    }

    public SynchronizeAuthoritiesWork(IAuthorityService authorityService, List<SearchTerm> terms, int firstResult,
            WorkInProgressListener workListener) {
        this.authorityService = authorityService;
        this.terms = terms;
        this.firstResult = firstResult;
        this.workListener = workListener;
    }

    @Override
    public void run() {
        if (log.isInfoEnabled()) {
            log.info("start");
        }

        // Any exception from the binding escapes run on the worker thread, after the scheduling
        // call has already returned.
        authorityService.bindRelatedAuthoritiesToAllItems(terms, firstResult, workListener);

        if (log.isInfoEnabled()) {
            log.info("end");
        }
    }

    @Override
    public WorkInProgressListener getWorkListener() {
        return workListener;
    }

    @Override
    public void setWorkListener(WorkInProgressListener workListener) {
        this.workListener = workListener;
    }

    @Override
    public Optional<WorkType> getWorkType() {
        return Optional.of(AdminWorkType.SYNCHRONIZE_AUTHORITIES);
    }

    @Override
    public boolean isDaemon() {
        return false;
    }

    @Override
    public void release() {
    }

    @Override
    public String toString() {
        // Shows terms and offset, which together identify the slice a run covers.
        return "SynchronizeAuthoritiesWork{" + "terms=" + terms + ", firstResult=" + firstResult + '}';
    }
}
