// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.listener;

import commonj.work.WorkException;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CurrentContext;

/**
 * Creates the listener of a new work; the work's status records the tenant the current thread
 * acts on.
 */
public class WorkListenerFactory {

    @Autowired
    private WorkStatusService workStatusService;

    /**
     * A listener for a new work of that type.
     *
     * @throws WorkException when no listener can be made (never here; callers handle it)
     */
    public WorkInProgressListener newInstance(WorkType type) throws WorkException {
        if (type == null) {
            throw new WorkException("No work type given");
        }
        return new WorkInProgressListener(type, workStatusService, CurrentContext.institutionCode());
    }
}
