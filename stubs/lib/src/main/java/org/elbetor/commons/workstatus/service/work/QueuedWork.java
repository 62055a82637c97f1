// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.work;

import commonj.work.Work;

import java.util.Optional;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/** Base of a typed work: {@link #run()} runs {@link #runInnerWork()}. */
public abstract class QueuedWork implements Work, WorkWithType {

    private final WorkType workType;
    private WorkInProgressListener workListener;

    protected QueuedWork(WorkType workType, WorkStatusService workStatusService, WorkInProgressListener workListener) {
        this.workType = workType;
        this.workListener = workListener;
    }

    protected abstract void runInnerWork();

    @Override
    public void run() {
        runInnerWork();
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
        return Optional.of(workType);
    }

    @Override
    public boolean isDaemon() {
        return false;
    }

    @Override
    public void release() {
    }
}
