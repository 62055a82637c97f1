/*
 * Link panel that opens the admin export page for a given query definition, with a way back to
 * that query's results. It is visible only inside its package and is created by the export
 * extension point.
 */
package org.elbetor.admin.web.widgets;

import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.LinkLabelPanel;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;

class ExportResultsLinkLabelPanel extends LinkLabelPanel {
	
	/**
	 * Kept so that newLink can build the export request from the same query whenever the link is
	 * created.
	 */
	private final QueryDef queryDef;

	public ExportResultsLinkLabelPanel(String wicketId, QueryDef queryDef) {
		super(wicketId);
		this.queryDef = queryDef;
	}
	
	@Override
	protected Link<?> newLink(String id) {
		// The request carries the query plus a back target of SHOW_RESULTS for that same query.
		// Leaving the export page therefore returns the user to the results they started from.
		AdminImportExportPageRequest actionRequest = AdminImportExportPageRequest.newInstance()
			.queryDef(queryDef)
			.back(BackTo.to(OPACAction.SHOW_RESULTS, new ResultsActionRequest(queryDef)))
			.build();
		
		// The Director turns the SHOW_EXPORT action and its request into a link component under
		// the id that the base panel supplies.
		return Director.get().buildLink(AdminAction.SHOW_EXPORT, actionRequest, id);
	}
	
	@Override
	protected Label newLabelLink(String id) {
		// The link text comes from the localized resource key exportResultsLabel, not from a fixed
		// string.
		return new Label(id, new ResourceModel("exportResultsLabel"));
	}
}
