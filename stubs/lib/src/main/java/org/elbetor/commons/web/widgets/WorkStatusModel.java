// Stand-in: replaces the work status model of the host application's web libraries.
package org.elbetor.commons.web.widgets;

import org.apache.wicket.model.LoadableDetachableModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Model of the latest status of one work type, read again on each request.
 */
public class WorkStatusModel extends LoadableDetachableModel<WorkStatusDTO> {

    private static final long serialVersionUID = 1L;

    private final WorkType workType;

    private final WorkStatusService workStatusService;

    /**
     * @param workType          an enum constant that is a work type
     * @param workStatusService the service holding the statuses (a serializable reference, such as
     *                          an injected one)
     */
    public WorkStatusModel(Enum<? extends WorkType> workType, WorkStatusService workStatusService) {
        this.workType = (WorkType) workType;
        this.workStatusService = workStatusService;
    }

    public WorkType getWorkType() {
        return workType;
    }

    /**
     * @return the latest status of the type, or null when there is none
     */
    public WorkStatusDTO getWorkStatus(WorkType type) {
        return workStatusService.getLastWorkStatus(type);
    }

    @Override
    protected WorkStatusDTO load() {
        return getWorkStatus(workType);
    }
}
