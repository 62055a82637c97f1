// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.dto;

import java.io.Serializable;

import org.elbetor.commons.workstatus.service.work.WorkType;

/** The status of one background work, kept up to date by its WorkInProgressListener. */
public class WorkStatusDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Lifecycle of a work; the names are resource keys of the task list. */
    public enum Status {
        QUEUED, RUNNING, COMPLETED, FAILED, REJECTED
    }

    private final String workType;
    private final String tenant;
    volatile Status status;
    volatile String info;
    volatile Throwable exception;
    volatile String submittedThreadName;
    volatile String startedThreadName;

    WorkStatusDTO(WorkType workType, String tenant) {
        this.workType = ((Enum<?>) workType).name();
        this.tenant = tenant;
    }

    /** The name of the work type's enum constant. */
    public String getWorkType() {
        return workType;
    }

    public Status getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public Throwable getException() {
        return exception;
    }

    public String getSubmittedThreadName() {
        return submittedThreadName;
    }

    public String getStartedThreadName() {
        return startedThreadName;
    }

    /** Code of the institution the work was started for, or null. */
    public String getTenant() {
        return tenant;
    }

    public boolean existWork() {
        return status != null;
    }
}
