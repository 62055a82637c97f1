// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.impl;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO.Status;
import org.elbetor.commons.workstatus.service.work.WorkType;

/** Work statuses kept in memory, newest first. */
public class InMemoryWorkStatusService implements WorkStatusService {

    private final List<WorkStatusDTO> statuses = new ArrayList<>();

    @Override
    public synchronized boolean isRunningOrQueuedWork(WorkType type) {
        return statuses.stream().anyMatch(s -> ofType(s, type) && !ended(s));
    }

    @Override
    public synchronized List<WorkStatusDTO> findAll() {
        return new ArrayList<>(statuses);
    }

    @Override
    public synchronized void removeAllCompleted() {
        statuses.removeIf(InMemoryWorkStatusService::ended);
    }

    @Override
    public synchronized WorkStatusDTO getLastWorkStatus(WorkType type) {
        return statuses.stream().filter(s -> ofType(s, type)).findFirst().orElse(null);
    }

    @Override
    public synchronized void save(WorkStatusDTO status) {
        statuses.add(0, status);
    }

    private static boolean ofType(WorkStatusDTO status, WorkType type) {
        return status.getWorkType().equals(((Enum<?>) type).name());
    }

    private static boolean ended(WorkStatusDTO status) {
        return status.getStatus().compareTo(Status.RUNNING) > 0;
    }
}
