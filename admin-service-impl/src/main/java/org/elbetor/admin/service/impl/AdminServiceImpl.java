/*
 * Admin operations for the catalogue. Long jobs are each wrapped in a Work object and handed to
 * the shared workManager: attachment verification, item reindexing and purging, authority purging
 * and synchronisation. Each job gets a WorkInProgressListener built for its AdminWorkType, so
 * callers return as soon as the job is scheduled. Item reindex and purge defer even the scheduling
 * to afterCommitExecutor. Server log files are returned as they are when already compressed, and
 * are otherwise gzipped into a temporary copy. Maintenance mode and message are read through
 * nubaSetting as typed properties and written through settingsService by property name.
 */
package org.elbetor.admin.service.impl;

import commonj.work.WorkException;
import commonj.work.WorkManager;

import es.aragon.dgpc.desar.service.AttachmentService;
import es.aragon.dgpc.desar.service.ItemService;
import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.service.SettingsService;
import es.aragon.service.AfterCommitExecutor;
import es.aragon.utils.Files;
import es.aragon.utils.Streams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring runs every public method without a transaction, suspending any transaction the caller
 * holds.
 */
@Transactional(propagation = Propagation.NOT_SUPPORTED, readOnly = true)
public class AdminServiceImpl implements AdminService {

    private static final Logger log = LoggerFactory.getLogger(AdminServiceImpl.class);
    /**
     * A per-cluster-node flag whose declared default is false; isMaintenanceMode reads it and
     * setMaintenanceMode stores its text form under the same property name.
     */
    public static final NubaProperty<Boolean> OPAC_WEB_MAINTENANCE_MODE = new NubaProperty.Builder(
            "opac.web.maintenanceMode"
    ). //
            scope(NubaPropertyScope.CLUSTER_NODE). //
            defaultValue(Boolean.FALSE). //
            build();
    /**
     * A per-cluster-node text with no default value declared, unlike the mode flag above.
     */
    public static final NubaProperty<String> OPAC_WEB_MAINTENANCE_MESSAGE = new NubaProperty.Builder(
            "opac.web.maintenanceMessage"
    ). //
            scope(NubaPropertyScope.CLUSTER_NODE). //
            build();

    @Autowired
    private AttachmentService attachmentService;
    @Autowired
    private ItemService itemService;
    @Autowired
    private SettingsService settingsService;
    @Autowired
    private NubaSetting nubaSetting;
    @Autowired
    @Qualifier("workManager")
    private WorkManager workManager;
    @Autowired
    private WorkStatusService workStatusService;
    @Autowired
    private IAuthorityService authorityService;
    @Autowired
    private WorkListenerFactory workListenerFactory;
    @Autowired
    private AfterCommitExecutor afterCommitExecutor;

    @Override
    public void attachmentsVerify() {
        if (log.isInfoEnabled()) {
            log.info("attachmentsVerify - start");
        }

        try {
            // The same listener goes into the work, which reports progress through it, and into
            // schedule, where the work manager reports lifecycle events to it; the end log below
            // marks scheduling, not completion.
            WorkInProgressListener workListener = workListenerFactory.newInstance(AdminWorkType.VERIFY_ATTACHMENTS);
            AttachmentsVerifyWork attachmentsVerifyWork = new AttachmentsVerifyWork(attachmentService, workListener);
            workManager.schedule(attachmentsVerifyWork, workListener);
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new RuntimeException(e);
        }

        if (log.isInfoEnabled()) {
            log.info("attachmentsVerify - end");
        }
    }

    @Override
    public void indexItems(List<SearchTerm> terms) {
        indexItems(terms, 0);
    }

    @Override
    public void indexItems(List<SearchTerm> terms, int firstResult) {
        // The job is scheduled from a callback given to afterCommitExecutor rather than here, so a
        // failure to schedule is thrown wherever that callback runs, not to this caller.
        log.debug("indexItems after end of transaction");
        afterCommitExecutor.execute(() -> {
            if (log.isInfoEnabled()) {
                log.info("indexItems - start - terms: {}", terms);
            }

            try {
                WorkInProgressListener workListener = workListenerFactory.newInstance(AdminWorkType.REINDEX_ITEMS);
                // firstResult lets a run start part way into the matching items; the overload
                // without an offset passes 0.
                ReindexWork reindexWork = new ReindexWork(firstResult, terms, itemService, workStatusService, workListener);
                workManager.schedule(reindexWork, workListener);
            } catch (Exception e) {
                log.error(e.getMessage());
                throw new RuntimeException(e);
            }

            if (log.isInfoEnabled()) {
                log.info("indexItems - end");
            }
        });
    }

    @Override
    public void purgeAuthorities() {
        if (log.isInfoEnabled()) {
            log.info("purgeAuthorities - start");
        }

        try {
            WorkInProgressListener workListener = workListenerFactory.newInstance(AdminWorkType.PURGEAUTHORITIES_PROCESS);
            PurgeAuthoritiesWork purgeAuthoritiesWork = new PurgeAuthoritiesWork(authorityService, workListener);
            workManager.schedule(purgeAuthoritiesWork, workListener);
        } catch (WorkException e) {
            log.error(e.getMessage());
            throw new RuntimeException(e);
        }

        if (log.isInfoEnabled()) {
            log.info("purgeAuthorities - end");
        }
    }

    @Override
    public void purgeItems(List<SearchTerm> terms, int firstResult) {
        log.debug("purgeItems after end of transaction");
        // Deferred the same way as indexItems; the work removes items marked as deleted that match
        // terms, from firstResult on.
        afterCommitExecutor.execute(() -> {
            if (log.isInfoEnabled()) {
                log.info("purgeItems - start - terms: {}", terms);
            }

            try {
                WorkInProgressListener workListener = workListenerFactory.newInstance(AdminWorkType.PURGEITEM_PROCESS);
                PurgeItemsWork purgeItemsWork = new PurgeItemsWork(firstResult, terms, itemService, workStatusService,
                        workListener);
                workManager.schedule(purgeItemsWork, workListener);
            } catch (Exception e) {
                log.error(e.getMessage());
                throw new RuntimeException(e);
            }

            if (log.isInfoEnabled()) {
                log.info("purgeItems - end");
            }
        });
    }

    @Override
    public File generateAttachmentsReportFile() {
        if (log.isInfoEnabled()) {
            log.info("generateAttachmentsReportFile - start");
        }

        // Building the report is left entirely to the attachment service; this method only adds
        // logging.
        File reportFile = attachmentService.generateAttachmentReportFile();

        if (log.isInfoEnabled()) {
            log.info("generateAttachmentsReportFile - end");
        }

        return reportFile;
    }

    @Override
    public File getServerLogFile(String filename) {
        if (log.isDebugEnabled()) {
            log.debug("getServerLogFile({}) - start", filename);
        }

        File resultFile;

        // Names ending in .gz, .zip or .rar are returned as a File on the given path; any other
        // name, for example server.log, is gzipped into a temporary copy named server.log.gz.
        if (isCompressed(filename)) {
            resultFile = getFile(filename);
        } else {
            resultFile = getCompressedFile(filename);
        }

        if (log.isDebugEnabled()) {
            log.debug("getServerLogFile({}) - end", filename);
        }

        return resultFile;
    }

    /**
     * Only the suffix is checked, and case-sensitively, so SERVER.GZ counts as uncompressed and is
     * gzipped again.
     */
    private boolean isCompressed(String filename) {
        return filename.endsWith(".gz") || filename.endsWith(".zip") || filename.endsWith(".rar");
    }

    private File getCompressedFile(String filename) {
        if (log.isDebugEnabled()) {
            log.debug("getCompressedFile({}) - start", filename);
        }

        File resultFile;

        try {
            // The copy goes into the directory returned by Files.createTempDirectory, named after
            // the source's base name plus .gz, while filename itself is opened as a path on the
            // server.
            resultFile = new File(Files.createTempDirectory(), getOutputFileName(filename));
            // Resources close in reverse order: first the input, then the buffer, which flushes
            // into the gzip stream, then the gzip stream, which writes its trailer, and finally
            // the file; any I/O error is rethrown unchecked.
            try (FileOutputStream fileOutput = new FileOutputStream(resultFile); GZIPOutputStream out = new GZIPOutputStream(
                    fileOutput); BufferedOutputStream outputStream = new BufferedOutputStream(out);
                 FileInputStream fileInputStream = new FileInputStream(filename)) {
                Streams.copy(fileInputStream, outputStream);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        if (log.isDebugEnabled()) {
            log.debug("getCompressedFile({}) - end", filename);
        }

        return resultFile;
    }

    private File getFile(String filename) {
        if (log.isDebugEnabled()) {
            log.debug("getFile({}) - start", filename);
        }

        File resultFile = new File(filename);

        if (log.isDebugEnabled()) {
            log.debug("getFile({}) - end", filename);
        }

        return resultFile;
    }

    private String getOutputFileName(String filename) {
        // Takes the later of the last slash or backslash, so both path styles work. For
        // /var/log/app.log that index is 8, giving app.log.gz. A bare name has no separator, so
        // the index is -1 and the whole name is kept.
        int lastIndex = Math.max(filename.lastIndexOf("/"), filename.lastIndexOf("\\"));
        return filename.substring(lastIndex + 1).concat(".gz");
    }

    @Override
    public boolean isMaintenanceMode() {
        // Reads the typed value for this cluster node through nubaSetting.
        return nubaSetting.getValueAsBoolean(OPAC_WEB_MAINTENANCE_MODE);
    }

    @Override
    public void setMaintenanceMode(boolean maintenanceMode) {
        // Stored through settingsService as text, so true is written as the string true, while
        // reads go through nubaSetting instead.
        settingsService.setValueByName(OPAC_WEB_MAINTENANCE_MODE.getPropertyName(), String.valueOf(maintenanceMode));
    }

    @Override
    public String getMaintenanceMessage() {
        return nubaSetting.getValueAsString(OPAC_WEB_MAINTENANCE_MESSAGE);
    }

    @Override
    public void setMaintenanceMessage(String maintenanceMessage) {
        settingsService.setValueByName(OPAC_WEB_MAINTENANCE_MESSAGE.getPropertyName(), maintenanceMessage);
    }

    /*
     * La sincronización se carga todas las autoridades y los items de Archivo para volver a evaluar las relaciones entre unos
     * y otros.
     */
    @Override
    public void synchronizeAuthorities() {
        synchronizeAuthorities(Collections.emptyList(), 0);
    }

    @Override
    public void synchronizeAuthorities(List<SearchTerm> terms, int firstResult) {
        if (log.isInfoEnabled()) {
            log.info("synchronizeAuthorities - start");
        }

        try {
            // Unlike indexItems and purgeItems, this schedules at once with no after-commit
            // deferral.
            WorkInProgressListener workListener = workListenerFactory.newInstance(AdminWorkType.SYNCHRONIZE_AUTHORITIES);
            SynchronizeAuthoritiesWork synchronizeAuthoritiesWork = new SynchronizeAuthoritiesWork(authorityService, terms,
                    firstResult, workListener);
            workManager.schedule(synchronizeAuthoritiesWork, workListener);
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new RuntimeException(e);
        }

        if (log.isInfoEnabled()) {
            log.info("synchronizeAuthorities - end");
        }
    }
}
