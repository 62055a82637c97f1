/*
 * Panel for the authority purge batch job. It passes the PURGEAUTHORITIES_PROCESS work type to its
 * parent, runs the purge through the injected AdminService, and names the SHOW_PURGEAUTHORITIES
 * action as the page to show after submission.
 */
package org.elbetor.admin.web.actions;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;

/**
 * Panel para lanzar el proceso de limpieza de autoridades
 *
 */
public class PurgeAuthoritiesPanel extends AdminBatchWorkPanel {
	private static final long serialVersionUID = 1L;
	
	@SpringBean
	private AdminService adminService;
	
	/**
	 * Constructor
	 * @param id Identificador de componente
	 */
	public PurgeAuthoritiesPanel(String id) {
		super(id, AdminWorkType.PURGEAUTHORITIES_PROCESS);
	}

	@Override
	protected ResponsePageRef getResponsePageAfterSubmit() {
		// The Director resolves the action into a page class and parameters, with an empty request
		// because the action needs no input.
		return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_PURGEAUTHORITIES, EmptyActionRequest.getInstance());
	}

	@Override
	protected void executeBatchProcess() {
		adminService.purgeAuthorities();
	}

	@Override
	protected boolean allowedMultipleTenantExecution() {
		// Returning true permits this job in multi-tenant execution.
		return true;
	}
}
