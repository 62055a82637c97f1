// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.dto;

import commonj.work.WorkEvent;
import commonj.work.WorkListener;

import java.io.Serializable;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO.Status;
import org.elbetor.commons.workstatus.service.work.WorkType;

/** Listener of one work that records its status, progress text and failure in the WorkStatusService. */
public class WorkInProgressListener implements WorkListener, Serializable {

    private static final long serialVersionUID = 1L;

    private final WorkStatusService workStatusService;
    private final WorkStatusDTO status;

    public WorkInProgressListener(WorkType workType, WorkStatusService workStatusService, String tenant) {
        this.workStatusService = workStatusService;
        this.status = new WorkStatusDTO(workType, tenant);
    }

    /** Records the work's progress text. */
    public void setInfo(String progressText) {
        status.info = progressText;
    }

    @Override
    public void workAccepted(WorkEvent event) {
        status.submittedThreadName = Thread.currentThread().getName();
        status.status = Status.QUEUED;
        workStatusService.save(status);
    }

    @Override
    public void workStarted(WorkEvent event) {
        status.startedThreadName = Thread.currentThread().getName();
        status.status = Status.RUNNING;
    }

    @Override
    public void workCompleted(WorkEvent event) {
        status.exception = event.getException();
        status.status = event.getException() == null ? Status.COMPLETED : Status.FAILED;
    }

    @Override
    public void workRejected(WorkEvent event) {
        status.exception = event.getException();
        status.status = Status.REJECTED;
    }
}
