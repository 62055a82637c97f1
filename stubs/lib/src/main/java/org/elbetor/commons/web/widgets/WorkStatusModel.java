// Stand-in: replaces the work status model of the host application's web libraries.
package org.elbetor.commons.web.widgets;

import org.apache.wicket.model.LoadableDetachableModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.work.WorkType;

/** The latest status of one work type (null when none), read again on each request. */
public class WorkStatusModel extends LoadableDetachableModel<WorkStatusDTO> {

    private final WorkType workType;
    private final WorkStatusService workStatusService;

    public WorkStatusModel(Enum<? extends WorkType> workType, WorkStatusService workStatusService) {
        this.workType = (WorkType) workType;
        this.workStatusService = workStatusService;
    }

    public WorkType getWorkType() {
        return workType;
    }

    public WorkStatusDTO getWorkStatus(WorkType type) {
        return workStatusService.getLastWorkStatus(type);
    }

    @Override
    protected WorkStatusDTO load() {
        return getWorkStatus(workType);
    }
}
