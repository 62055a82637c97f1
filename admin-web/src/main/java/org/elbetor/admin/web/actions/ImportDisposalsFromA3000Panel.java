/*
 * Panel for the disposals batch import, built the same way as the authorities panel: on submit it
 * points to the import page with a request that names the disposals Spring context and asks for
 * automatic start.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;

import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class ImportDisposalsFromA3000Panel extends AdminBatchWorkPanel {

	  private static final long serialVersionUID = 1L;

	  public ImportDisposalsFromA3000Panel(String id) {
	        // IMPORT_APPRAISALS is passed here and again in the request built on submit, so the
	        // panel and the import page refer to the same work type.
	        super(id, ImportExportWorkType.IMPORT_APPRAISALS);
	  }

	  @Override
	  protected void executeBatchProcess() {
	  }

	  @Override
	  protected ResponsePageRef getResponsePageAfterSubmit() {

	     String springContextFile = "classpath:/context-import-a3000-disposals.xml";

	     AdminImportExportPageRequest request = AdminImportExportPageRequest
	        						.newInstance()
	        						.workType(ImportExportWorkType.IMPORT_APPRAISALS)
	        						.springXMLConfigFilePath(springContextFile)
	        						.automaticStart(true)
	        						.build();
	        return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_IMPORT, request);
	    }
}
