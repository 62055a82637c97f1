// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.dto;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * The recorded status of one background work: its type's name, status, progress text, failure,
 * the threads that submitted and ran it and the tenant it was started for.
 */
public class WorkStatusDTO implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    private static final AtomicLong SEQUENCE = new AtomicLong();

    /** Lifecycle of a work; the names are resource keys of the task list. */
    public enum Status {
        QUEUED, RUNNING, COMPLETED, FAILED, REJECTED
    }

    private final long id = SEQUENCE.incrementAndGet();
    private final String workType;
    private final String tenant;
    private Status status;
    private String info;
    private Throwable exception;
    private String submittedThreadName;
    private String startedThreadName;

    WorkStatusDTO(WorkType workType, String tenant) {
        this.workType = nameOf(workType);
        this.tenant = tenant;
    }

    /** The name identifying a work type: the enum constant's name. */
    public static String nameOf(WorkType type) {
        return type instanceof Enum ? ((Enum<?>) type).name() : String.valueOf(type);
    }

    public long getId() {
        return id;
    }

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

    /** Whether this status describes a work that was handed to the work manager. */
    public boolean existWork() {
        return status != null;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    void setInfo(String info) {
        this.info = info;
    }

    void setException(Throwable exception) {
        this.exception = exception;
    }

    void setSubmittedThreadName(String submittedThreadName) {
        this.submittedThreadName = submittedThreadName;
    }

    void setStartedThreadName(String startedThreadName) {
        this.startedThreadName = startedThreadName;
    }

    WorkStatusDTO copy() {
        try {
            return (WorkStatusDTO) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return workType + "[" + status + (tenant == null ? "" : ", tenant " + tenant) + ", info=" + info
                + (exception == null ? "" : ", exception=" + exception) + "]";
    }
}
