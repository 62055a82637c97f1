/*
 * Base panel for import screens. While being constructed, it asks the work status service whether
 * work of the subclass's type is running or queued and, if so, sends the user to the import page
 * for that type instead. Subclasses supply the work type and reuse redirectToImportPage for their
 * own redirects.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.workstatus.service.WorkStatusService;

public abstract class ImportFromPanel extends Panel {

    @SpringBean
    private WorkStatusService workStatusService;

    public ImportFromPanel(String id) {
        super(id);
        // Runs from the constructor, so getWorkType is called before subclass fields are
        // initialised and must not depend on them.
        redirectToImportPageIfExistQueuedProcess();
    }

    protected void redirectToImportPageIfExistQueuedProcess() {
        ImportExportWorkType workType = getWorkType();
        if(workStatusService.isRunningOrQueuedWork(workType)){
            redirectToImportPage(
            		AdminImportExportPageRequest.newInstance()
            		.workType(workType).build()
            );
        }
    }

    protected abstract ImportExportWorkType getWorkType();
    
    protected void redirectToImportPage(AdminImportExportPageRequest actionRequest) {
        ResponsePageRef pageRedirect = Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_IMPORT, actionRequest);
        setResponsePage(pageRedirect.getResponsePageClass(), pageRedirect.getResponseParameters());
    }
}
