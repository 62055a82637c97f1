/*
 * Builds a menu of Ajax links, each of which opens one diagnostic panel inside a single shared
 * confirmation dialog. The constructor creates all six panels at once: profiling, memory, Java
 * packages, environment variables, Java properties and thread dump. Each panel receives the
 * dialog's content id so the dialog can show it as its body. The shared createAjaxLink helper adds
 * the link with a label read from a resource key. A click shows the chosen panel with a localized
 * title and a close action.
 */
package org.elbetor.admin.web.actions;

import es.aragon.web.wicket.components.modal.ConfirmationDialogPanel;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;

/**
 * Panel de información del sistema
 *
 */
public class SystemInfoPanel extends Panel {
	private static final long serialVersionUID = 1L;
	/**
	 * One dialog instance serves every link, and the dialog shows the panel passed on each click.
	 */
	private final ConfirmationDialogPanel confirmationDialogPanel = new ConfirmationDialogPanel();

	/**
	 * Constructor
	 * @param id Identificador de componente
	 */
	public SystemInfoPanel(final String id) {
		super(id);
		
		// The panels are built now, not on click, so a panel shown again is the same instance with
		// the same state.
		createAjaxLink("profilingLink", "profilingLinkLabel", "SystemInfoPanel.profiling",
				new ProfilingPanel(confirmationDialogPanel.getContentId()));
		createAjaxLink("memoryStatisticsLink", "memoryStatisticsLinkLabel", "SystemInfoPanel.memoryStatisticsLink",
				new MemoryStatisticsPanel(confirmationDialogPanel.getContentId()));
		createAjaxLink("javaPackagesLink", "javaPackagesLinkLabel", "SystemInfoPanel.javaPackagesLink",
				new JavaPackagesPanel(confirmationDialogPanel.getContentId()));
		createAjaxLink("environmentVariablesLink", "environmentVariablesLinkLabel", "SystemInfoPanel.environmentVariablesLink",
				new EnvironmentVariablesPanel(confirmationDialogPanel.getContentId()));
		createAjaxLink("javaPropertiesLink", "javaPropertiesLinkLabel", "SystemInfoPanel.javaPropertiesLink",
				new JavaPropertiesPanel(confirmationDialogPanel.getContentId()));
		createAjaxLink("javaThreadDumpLink", "javaThreadDumpLabel", "SystemInfoPanel.javaThreadDump",
				new JavaThreadDumpPanel(confirmationDialogPanel.getContentId()));		
	}

	/**
	 * Adds the link to this panel and nests a localized caption inside it, under the given wicket
	 * ids.
	 */
	private void createAjaxLink(String linkName, String linkLabelName, String propertyName, final Panel panel) {
		AjaxLink<Void> ajaxLink = new AjaxLink<Void>(linkName) {
			private static final long serialVersionUID = 4019578013760401182L;

			public void onClick(AjaxRequestTarget target) {
				// Without an Ajax target the click does nothing, since the dialog is shown through
				// that target.
				if (target != null) {
					Model<String> title = new Model<String>(getString("SystemInfoPanel.title"));
					// The link itself is passed along with the CLOSE action, so the dialog knows
					// which component opened it.
					confirmationDialogPanel.show(target, title, panel, this, ConfirmationDialogPanel.Action.CLOSE);
				}
			};
		};
		add(ajaxLink);
		ajaxLink.add(new Label(linkLabelName, new ResourceModel(propertyName)));
	}
}
