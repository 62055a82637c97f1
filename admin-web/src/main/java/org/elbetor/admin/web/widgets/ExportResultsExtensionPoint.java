/*
 * Spring component that offers an export-results panel for a query only when the settings name a
 * default export context file. Otherwise it logs a warning and offers nothing.
 */
package org.elbetor.admin.web.widgets;

import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.settings.OPACSettings;
import es.aragon.utils.Strings;

import java.util.Optional;

import org.apache.wicket.markup.html.panel.Panel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import web.extension.QueryDefResultsAction;

@Component
public class ExportResultsExtensionPoint implements QueryDefResultsAction {
	
	private final OPACSettings opacSettings;
	private static final Logger log = LoggerFactory.getLogger(ExportResultsExtensionPoint.class);
	
	/**
	 * The settings arrive through the constructor and are read again on each build, so
	 * configuration changes after startup are seen.
	 */
	public ExportResultsExtensionPoint(OPACSettings opacSettings) {
		this.opacSettings = opacSettings;
	}
	
	@Override
	public Optional<Panel> build(String wicketId, QueryDef queryDef) {
		// Without a configured export context file, no link is offered, and the caller receives an
		// empty Optional instead of a panel.
		if(Strings.isEmpty(opacSettings.getDefaultExportContextFile())) {
			log.warn("opacSettings.getDefaultExportContextFile() is empty, results export can't be done");
			return Optional.empty();
		}
		
		return Optional.of(new ExportResultsLinkLabelPanel(wicketId, queryDef));
	}
}
