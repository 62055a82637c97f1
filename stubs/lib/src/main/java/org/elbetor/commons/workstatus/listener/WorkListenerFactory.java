// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.listener;

import commonj.work.WorkException;

import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CurrentContext;

/** Creates the listener of a new work; its status records the tenant the current thread acts on. */
public class WorkListenerFactory {

    @Autowired
    private WorkStatusService workStatusService;

    /** Declares WorkException as the library does; never thrown here. */
    public WorkInProgressListener newInstance(WorkType type) throws WorkException {
        return new WorkInProgressListener(type, workStatusService, CurrentContext.institutionCode());
    }
}
