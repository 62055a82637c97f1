// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.work;

import java.util.Optional;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/** A background work that knows its type and the listener recording its status. */
public interface WorkWithType {

    WorkInProgressListener getWorkListener();

    void setWorkListener(WorkInProgressListener workListener);

    Optional<WorkType> getWorkType();
}
