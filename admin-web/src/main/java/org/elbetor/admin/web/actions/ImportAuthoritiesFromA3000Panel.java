/*
 * Panel for the authorities batch import: on submit it returns a reference to the import page,
 * with a request that names the Spring context to load and asks the import to start on arrival.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;

import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class ImportAuthoritiesFromA3000Panel extends AdminBatchWorkPanel {

    private static final long serialVersionUID = 1L;

    public ImportAuthoritiesFromA3000Panel(String id) {
        super(id, ImportExportWorkType.IMPORT_AUTHORITIES);
    }

    @Override
    protected void executeBatchProcess() { }

    @Override
    protected ResponsePageRef getResponsePageAfterSubmit() {

        String springContextFile = "classpath:/context-import-a3000-authorities-ahis.xml";

        // The request uses the same work type that the constructor passes to the superclass.
        // automaticStart(true) asks the import page to launch the job itself.
        AdminImportExportPageRequest request = AdminImportExportPageRequest
        						.newInstance()
        						.workType(ImportExportWorkType.IMPORT_AUTHORITIES)
        						.springXMLConfigFilePath(springContextFile)
        						.automaticStart(true)
        						.build();
        return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_IMPORT, request);
    }
}
