/*
 * Plugs the attachment check into the shared batch-work panel under the VERIFY_ATTACHMENTS work
 * type. Its overrides give that panel the job to run, the page to show after submit, and whether
 * several tenants may run it.
 */
package org.elbetor.admin.web.actions.verifyattachmetns;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.actions.AdminBatchWorkPanel;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;

public class VerifyImagesPanel extends AdminBatchWorkPanel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminService adminService;

	public VerifyImagesPanel(String id) {
		super(id, AdminWorkType.VERIFY_ATTACHMENTS);
	}

	@Override
	protected ResponsePageRef getResponsePageAfterSubmit() {
		// After submit, the user is sent to the SHOW_IMAGES action with an empty request, so no
		// parameters are passed.
		return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_IMAGES, EmptyActionRequest.getInstance());
	}

	@Override
	protected void executeBatchProcess() {
		adminService.attachmentsVerify();
	}

	@Override
	protected boolean allowedMultipleTenantExecution() {
		// Returning true allows this work to be executed for multiple tenants.
		return true;
	}
}
