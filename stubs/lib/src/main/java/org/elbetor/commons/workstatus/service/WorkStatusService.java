// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Keeps the status of the background works, as their listeners record it.
 */
public interface WorkStatusService {

    /** Whether a work of that type is queued or running. */
    boolean isRunningOrQueuedWork(WorkType type);

    /** Every recorded status, newest first. */
    List<WorkStatusDTO> findAll();

    /** Drops the statuses of the works that ended (completed, failed or rejected). */
    void removeAllCompleted();

    /** The newest status of that type, or null when none. */
    WorkStatusDTO getLastWorkStatus(WorkType type);

    /** Records a status, replacing the earlier one of the same work. */
    void save(WorkStatusDTO status);
}
