// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.dto;

import commonj.work.WorkEvent;
import commonj.work.WorkListener;

import java.io.Serializable;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO.Status;
import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Listener of one work that records its status in the WorkStatusService: QUEUED when accepted,
 * RUNNING when started, COMPLETED or FAILED (with the exception) when completed, REJECTED; the
 * work reports its progress text through {@link #setInfo(String)}.
 */
public class WorkInProgressListener implements WorkListener, Serializable {

    private static final long serialVersionUID = 1L;

    private final WorkType workType;
    private final WorkStatusService workStatusService;
    private final WorkStatusDTO status;

    public WorkInProgressListener(WorkType workType, WorkStatusService workStatusService, String tenant) {
        this.workType = workType;
        this.workStatusService = workStatusService;
        this.status = new WorkStatusDTO(workType, tenant);
    }

    public WorkType getWorkType() {
        return workType;
    }

    /** Records the work's progress text. */
    public void setInfo(String progressText) {
        synchronized (status) {
            status.setInfo(progressText);
            save();
        }
    }

    @Override
    public void workAccepted(WorkEvent event) {
        synchronized (status) {
            status.setSubmittedThreadName(Thread.currentThread().getName());
            status.setStatus(Status.QUEUED);
            save();
        }
    }

    @Override
    public void workStarted(WorkEvent event) {
        synchronized (status) {
            status.setStartedThreadName(Thread.currentThread().getName());
            status.setStatus(Status.RUNNING);
            save();
        }
    }

    @Override
    public void workCompleted(WorkEvent event) {
        synchronized (status) {
            status.setException(event.getException());
            status.setStatus(event.getException() == null ? Status.COMPLETED : Status.FAILED);
            save();
        }
    }

    @Override
    public void workRejected(WorkEvent event) {
        synchronized (status) {
            status.setException(event.getException());
            status.setStatus(Status.REJECTED);
            save();
        }
    }

    private void save() {
        if (status.getStatus() != null) {
            workStatusService.save(status.copy());
        }
    }
}
