// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.work;

import commonj.work.Work;

import java.util.Optional;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Base of a typed work queued on the work manager: {@link #run()} runs {@link #runInnerWork()}.
 */
public abstract class QueuedWork implements Work, WorkWithType {

    private final WorkType workType;
    private final WorkStatusService workStatusService;
    private WorkInProgressListener workListener;

    protected QueuedWork(WorkType workType, WorkStatusService workStatusService, WorkInProgressListener workListener) {
        this.workType = workType;
        this.workStatusService = workStatusService;
        this.workListener = workListener;
    }

    /** The work itself; an exception it throws marks the work as failed. */
    protected abstract void runInnerWork();

    @Override
    public void run() {
        runInnerWork();
    }

    protected WorkStatusService getWorkStatusService() {
        return workStatusService;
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
        return Optional.ofNullable(workType);
    }

    @Override
    public boolean isDaemon() {
        return false;
    }

    @Override
    public void release() {
    }
}
