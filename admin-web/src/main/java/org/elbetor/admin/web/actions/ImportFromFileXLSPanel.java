/*
 * Panel that uploads a spreadsheet file and starts an item import from it. The constructor loads
 * the writer options this user saved last time and expands the advanced options panel if they
 * differ from the defaults; a reset link restores the defaults. On submit, importFile writes the
 * upload to a temporary file, saves the current writer options as the user's preference, and calls
 * launchImportBatchProcess. That method maps writer and reader options to bean names, passes them
 * with the Spring context read from the classpath to the import service, and redirects to the
 * import page. Subclasses change the preference key, the context path and the reader setup through
 * three protected hooks.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.desar.importer.readers.xls.GenericXLSReaderOptions;
import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;
import es.aragon.dgpc.desar.importer.services.ImportService;
import es.aragon.dgpc.desar.importer.writers.desar.DESARWriterOptions;
import es.aragon.dgpc.desar.importer.writers.desar.DesarWriterProperty;
import es.aragon.utils.ClassUtils;
import es.aragon.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersist;
import org.elbetor.commons.web.forms.LabeledComponent;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportFromFileXLSPanel extends ImportFromPanel {

    private static final Logger log = LoggerFactory.getLogger(ImportFromFileXLSPanel.class);

    @SpringBean
    private IUserPreferencesPersist userPreferencesPersist;
    
    @SpringBean
    private ImportService importService;
    
    @SpringBean
    private NubaSetting nubaSetting;

    /**
     * Built once per panel; configureReader refills it on each submit.
     */
    private final GenericXLSReaderOptions readerOptions = new GenericXLSReaderOptions();
    /**
     * The options panel edits this object through a PropertyModel on this field. The reset link
     * copies defaults into the same object instead of replacing it, since the field is final.
     */
    private final DESARWriterOptions writerOptions;
    private final FileUploadField fileUpload;
    private final DesarWriterOptionsPanel optionsPanel;
    private final MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");

    public ImportFromFileXLSPanel(String id) {
    	// With no back target, the request built after the import carries a null back value.
    	this(id, null);
    }

    public ImportFromFileXLSPanel(String id, final BackTo backToRequest) {
        super(id);
        add(feedback);

        Label batchDescription = new Label("batchDescription", new ResourceModel("batchDescription"));
        add(batchDescription);

        Form<Void> form = new Form<Void>("formAdd") {
            @Override
            protected void onSubmit() {
                importFile(backToRequest);
            }
        };
        form.setOutputMarkupId(true);

        fileUpload = (FileUploadField) LabeledComponent.add(new FileUploadField("fileUpload"), form);
        fileUpload.setRequired(true);
        // Multipart encoding is needed for the file content to be sent with the form.
        form.setMultiPart(true);

        // Importing will have "sticky" options from previous import (preferences)
        writerOptions = userPreferencesPersist.loadPref(userPreferenceWriterName(), defaultWriterOptions(), DESARWriterOptions.class);

        // The advanced section opens expanded when the stored preferences differ from the defaults
        // in any field that advancedOptionsModified compares.
        boolean expandAdvancedOptions = advancedOptionsModified(writerOptions, defaultWriterOptions());
        optionsPanel = new DesarWriterOptionsPanel("writerOptions", new PropertyModel(this, "writerOptions"), expandAdvancedOptions);
        optionsPanel.setOutputMarkupId(true);
        form.add(optionsPanel);
        form.add(new Button("import"));

        form.add(createResetButton());
        add(form);
    }

    private Component createResetButton() {
        return new AjaxFallbackLink<DESARWriterOptions>("reset") {
            public void onClick(AjaxRequestTarget target) {
                // Copying into the existing object keeps the PropertyModel bound to it.
                // modelChanged then tells the options panel about the new values.
                writerOptions.copy(defaultWriterOptions());
                optionsPanel.modelChanged();
                // Followed without Ajax, the target is null and the whole page re-renders.
                if (target != null) {
                    target.addComponent(optionsPanel);
                }
            }
        };
    }

    /**
     * Returns a new object on every call, so a caller may change it. It serves as the fallback
     * when no preference is stored, as the reference for comparison, and as the source for reset.
     */
    private DESARWriterOptions defaultWriterOptions() {
        DESARWriterOptions defaultWriterOptions = new DESARWriterOptions();
        defaultWriterOptions.setDefaultParent(null);
        defaultWriterOptions.setDefaultForm(null);
        defaultWriterOptions.setDefaultArchive(null);
        defaultWriterOptions.setDefaultDescriptionLevel(null);
        defaultWriterOptions.setAttachmentManaged(true);
        defaultWriterOptions.setBindAuthorities(true);
        defaultWriterOptions.setPreserveOriginalId(true);
        defaultWriterOptions.setMarkAsDeletedItemsNotImported(false);
        return defaultWriterOptions;
    }

    /**
     * Compares only the action, attachment handling, authority binding, original-id preservation
     * and the mark-as-deleted flag. The default parent, form, archive and description level do not
     * count.
     */
    private boolean advancedOptionsModified(DESARWriterOptions writerOptions, DESARWriterOptions defaultOptions) {
        return defaultOptions.getAction() != writerOptions.getAction()
                || defaultOptions.getAttachmentManaged() != writerOptions.getAttachmentManaged()
                || defaultOptions.getBindAuthorities() != writerOptions.getBindAuthorities()
                || defaultOptions.getPreserveOriginalId() != writerOptions.getPreserveOriginalId()
                || defaultOptions.isMarkAsDeletedItemsNotImported() != writerOptions.isMarkAsDeletedItemsNotImported();

    }

    @Override
    protected ImportExportWorkType getWorkType() {
        return ImportExportWorkType.IMPORT_ITEMS;
    }

    protected String userPreferenceWriterName() {
        return "importXls.writerOptions";
    }

    public boolean checkFileUploadHasFile() {
        return fileUpload.getFileUpload() != null;
    }

    public void importFile(BackTo backToRequest) {
        feedback.setVisibilityAllowed(true);
        log.debug("importFile() - start");
        // With no upload, only a warning is logged; the info message below is still added.
        if (checkFileUploadHasFile()) {
            FileUpload upload = fileUpload.getFileUpload();
            String uploadedFileName = upload.getClientFileName();
            try {
                log.debug("importFile() - Uploading  file {} ...", uploadedFileName);
                // The temporary file is kept until the JVM exits, because the reader options
                // receive only its path.
                File tempXlsFile = upload.writeToTempFile();
                tempXlsFile.deleteOnExit();
                log.debug("importFile() - Recurso importado almacenado");
                // Preferences are saved before launching, so the next visit loads these options
                // even if the launch throws.
                userPreferencesPersist.savePref(userPreferenceWriterName(), writerOptions);
                launchImportBatchProcess(tempXlsFile, backToRequest);
            } catch (IOException e) {
                log.warn("importFile() - No se ha podido importar el fichero {}", uploadedFileName);
                log.warn("importFile() - end - Excepción:", e);
                error("No se ha podido importar el fichero. " + e.getMessage());
            }
        } else {
            log.warn("importFile() - end - No hay ningún recurso que almacenar");
        }
        // Added on every call, including after an error or a redirect.
        info("Adjunte un fichero y pulse importar.");
    }

    protected void launchImportBatchProcess(File xlsFile, BackTo backToRequest) {
        // Copy value from settings
        Boolean bindAuthoritiesValue = nubaSetting.getValueAsBoolean(DesarWriterProperty.DESAR_WRITER_BIND_AUTHORITIES);
        writerOptions.setBindAuthorities(bindAuthoritiesValue);
        // Create bean map
        Map<String, Object> importOptionsBeans = new HashMap<String, Object>();
        // The map keys are the bean names the import receives. configureReader adds the reader
        // options under a name of its own.
        importOptionsBeans.put("desarWriter.options", writerOptions);
        configureReader(importOptionsBeans, xlsFile);
        
        
        // The context file is read from the classpath as text and handed to the import service
        // together with the work type and the bean map.
        String springXMLConfig = ClassUtils.readDocumentFromClassloader(getSpringXMLConfigFilePath());
        log.debug("launchImportBatchProcess - importOptionsBeans: {}", importOptionsBeans);
        importService.importExportProcess(ImportExportWorkType.IMPORT_ITEMS, springXMLConfig, importOptionsBeans);
        
        // Redirect
        AdminImportExportPageRequest actionRequest = AdminImportExportPageRequest.newInstance()
                .workType(ImportExportWorkType.IMPORT_ITEMS)
                .back(backToRequest)
                .build();
        ResponsePageRef pageRedirect = Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_IMPORT, actionRequest);
        // The request passes the back target on to the import page.
        setResponsePage(pageRedirect.getResponsePageClass(), pageRedirect.getResponseParameters());
    }

    protected String getSpringXMLConfigFilePath() {
        return "impexp/context-import-xls.xml";
    }

    /** Allows specialization (i.e. XStream) post configuring the reader.
     *  Writer is already configured externally in correct property
     *  (bean name must be "desarWriter.options").
     *  
     * @param importOptionsBeans
     * @param xlsFile
     */
    protected void configureReader(Map<String, Object> importOptionsBeans,
            File xlsFile) {
        readerOptions.setInputFilePath(xlsFile.getAbsolutePath());
        // Reading starts at entry 1.
        readerOptions.setCurrentEntry(1);
        importOptionsBeans.put("genericXLSReader.options", readerOptions);
    }

}
