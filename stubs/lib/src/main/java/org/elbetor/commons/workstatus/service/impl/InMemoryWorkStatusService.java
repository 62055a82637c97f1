// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO.Status;
import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Work statuses kept in memory, in the order the works were accepted.
 */
public class InMemoryWorkStatusService implements WorkStatusService {

    private static final Set<Status> ENDED = EnumSet.of(Status.COMPLETED, Status.FAILED, Status.REJECTED);

    private final Map<Long, WorkStatusDTO> statuses = new LinkedHashMap<>();

    @Override
    public synchronized boolean isRunningOrQueuedWork(WorkType type) {
        String name = WorkStatusDTO.nameOf(type);
        return statuses.values().stream()
                .anyMatch(s -> s.getWorkType().equals(name) && !ENDED.contains(s.getStatus()));
    }

    @Override
    public synchronized List<WorkStatusDTO> findAll() {
        List<WorkStatusDTO> all = new ArrayList<>(statuses.values());
        Collections.reverse(all);
        return all;
    }

    @Override
    public synchronized void removeAllCompleted() {
        statuses.values().removeIf(s -> ENDED.contains(s.getStatus()));
    }

    @Override
    public synchronized WorkStatusDTO getLastWorkStatus(WorkType type) {
        String name = WorkStatusDTO.nameOf(type);
        return findAll().stream().filter(s -> s.getWorkType().equals(name)).findFirst().orElse(null);
    }

    @Override
    public synchronized void save(WorkStatusDTO status) {
        statuses.put(status.getId(), status);
    }
}
