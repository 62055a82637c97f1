/*
 * Shows a one-button form that, on submit, asks the admin service to generate the attachments
 * report file and returns that file to the browser as a download instead of a new page. The
 * download takes its name from the generated file. A fixed "Informe de Errores" label sits beside
 * the form.
 */
package org.elbetor.admin.web.actions.verifyattachmetns;

import java.io.File;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.resource.FileResourceStream;
import org.apache.wicket.util.resource.IResourceStream;
import org.elbetor.admin.service.AdminService;

public class DownloadReportPanel extends Panel {


	private static final long serialVersionUID = 1L;

	public DownloadReportPanel(String id) {
		super(id);

		Form<Void> form = new Form<Void>("downloadReportForm") {

			private static final long serialVersionUID = 1L;


			// The service is injected into the anonymous form itself, because onSubmit, the form's
			// own method, is where it is used.
			@SpringBean(name = "adminService")
			private AdminService adminService;


			@Override
			protected void onSubmit() {
				//Obtiene el fichero del informe de error
				File file = adminService.generateAttachmentsReportFile();

				IResourceStream resourceStream = new FileResourceStream(file);
				// Replacing the request target streams the file's bytes as the response, so no
				// page is rendered, and the file's own name becomes the suggested download name.
				getRequestCycle().setRequestTarget(new ResourceStreamRequestTarget(resourceStream).setFileName(file.getName()));
			}

		};


		// The label is added to the panel and not the form, while the button goes inside the form
		// so that clicking it triggers onSubmit.
		add(new Label("downloadReportLink", "Informe de Errores"));
		Button downloadReportButton = new Button("submitButton");
		form.add(downloadReportButton);

		add(form);


	}



}
