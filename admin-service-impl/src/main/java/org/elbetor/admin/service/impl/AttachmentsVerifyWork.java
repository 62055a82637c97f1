/*
 * Work unit that runs attachment verification on a work-manager thread, passing its progress
 * listener to the attachment service and reporting VERIFY_ATTACHMENTS as its type.
 */
package org.elbetor.admin.service.impl;

import commonj.work.Work;

import es.aragon.dgpc.desar.service.AttachmentService;

import java.util.Optional;

import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.elbetor.commons.workstatus.service.work.WorkWithType;

class AttachmentsVerifyWork implements WorkWithType, Work {

    private AttachmentService attachmentService;
    private WorkInProgressListener workListener;

    /**
     * Leaves the listener null; setWorkListener has to be called before run, since run passes the
     * field as it stands.
     */
    public AttachmentsVerifyWork(AttachmentService attachmentService) {
        this.attachmentService = attachmentService;
    }

    public AttachmentsVerifyWork(AttachmentService attachmentService, WorkInProgressListener workListener) {
        this.attachmentService = attachmentService;
        setWorkListener(workListener);
    }

    @Override
    public void run() {
        attachmentService.verify(workListener);
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isDaemon() {
        // Non-daemon, so the work manager treats it as ordinary pooled work rather than a
        // long-lived thread.
        return false;
    }

    @Override
    public WorkInProgressListener getWorkListener() {
        return workListener;
    }

    @Override
    public void setWorkListener(WorkInProgressListener workListener) {
        this.workListener = workListener;
    }

    @Override
    public Optional<WorkType> getWorkType() {
        return Optional.of(AdminWorkType.VERIFY_ATTACHMENTS);
    }

}
