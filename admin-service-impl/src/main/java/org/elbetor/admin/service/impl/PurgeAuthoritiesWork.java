/*
 * Work unit that asks the authority service to purge all authorities not in use, reporting
 * progress to its listener and PURGEAUTHORITIES_PROCESS as its type.
 */
package org.elbetor.admin.service.impl;

import commonj.work.Work;

import java.util.Optional;

import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.elbetor.commons.workstatus.service.work.WorkWithType;

class PurgeAuthoritiesWork implements WorkWithType, Work {

    private IAuthorityService authorityService;
    private WorkInProgressListener workListener;

    /**
     * Leaves the listener null until setWorkListener is called; run passes the field unchecked.
     */
    public PurgeAuthoritiesWork(IAuthorityService authorityService) {
        this.authorityService = authorityService;
    }

    public PurgeAuthoritiesWork(IAuthorityService authorityService, WorkInProgressListener workListener) {
        this.authorityService = authorityService;
        setWorkListener(workListener);
    }

    @Override
    public void run() {
        // Runs on the work manager's thread, so any exception from the purge is not seen by
        // purgeAuthorities, which has already returned.
        authorityService.purgeAllAuthoritiesNotUsed(workListener);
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
        return Optional.of(AdminWorkType.PURGEAUTHORITIES_PROCESS);
    }

    @Override
    public boolean isDaemon() {
        return false;
    }

    @Override
    public void release() {
    }

}
