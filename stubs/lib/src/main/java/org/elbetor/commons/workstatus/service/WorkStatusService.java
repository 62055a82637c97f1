// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.work.WorkType;

/** Keeps the status of the background works, as their listeners record it. */
public interface WorkStatusService {

    boolean isRunningOrQueuedWork(WorkType type);

    /** Every status, newest first. */
    List<WorkStatusDTO> findAll();

    /** Drops the statuses of the works that ended. */
    void removeAllCompleted();

    /** The newest status of that type, or null. */
    WorkStatusDTO getLastWorkStatus(WorkType type);

    /** Adds the status of a newly accepted work. */
    void save(WorkStatusDTO status);
}
