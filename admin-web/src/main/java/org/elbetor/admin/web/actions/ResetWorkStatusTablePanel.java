/*
 * Offers a single-button form that removes every completed entry through WorkStatusService, then
 * redirects to the SHOW_EXTENDED_TASKS action page.
 */
package org.elbetor.admin.web.actions;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;
import org.elbetor.commons.workstatus.service.WorkStatusService;

public class ResetWorkStatusTablePanel extends Panel {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public ResetWorkStatusTablePanel(String id) {
		super(id);
		Form<Void> form = new Form<Void>("resetWorkStatusForm") {
			private static final long serialVersionUID = 1L;

			// The service is injected by bean name into the anonymous form, because onSubmit is
			// where it is used.
			@SpringBean(name = "workStatusService")
			private WorkStatusService workStatusService;

			@Override
			protected void onSubmit() {
				// Completed entries are removed before the redirect, so the task page opened next
				// no longer lists them.
				workStatusService.removeAllCompleted();
				// The Director turns the action into a page class and parameters, and
				// setResponsePage uses both.
				ResponsePageRef pageRedirect = Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_EXTENDED_TASKS,
						EmptyActionRequest.getInstance());
				setResponsePage(pageRedirect.getResponsePageClass(), pageRedirect.getResponseParameters());

			}
		};
		// The caption comes from the resource key resetWorkStatusLink and sits outside the form.
		add(new Label("resetWorkStatusLink", new ResourceModel("resetWorkStatusLink")));

		// Form submit button
		Button resetButton = new Button("submitButton");
		// A plain submit button, so pressing it triggers the form's onSubmit.
		form.add(resetButton);
		add(form);
	}
}
