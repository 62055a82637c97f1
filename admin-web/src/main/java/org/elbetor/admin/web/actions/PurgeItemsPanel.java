/*
 * Panel for the item purge batch job, built on the filtered batch panel that holds search terms
 * and a starting result position. The job runs AdminService.purgeItems with those same terms and
 * position. Before items are counted, an extra term is appended that limits the search to items in
 * the DELETED state. After submission the user is sent to the SHOW_PURGEITEMS action.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.sengine.SearchTermFactory;
import es.aragon.dgpc.opac.sengine.SearchTermType;

import java.util.List;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;

/**
 * Panel para el proceso de limpieza de documentos
 *
 */
public class PurgeItemsPanel extends AdminFilteredBatchWorkPanel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminService adminService;

	/**
	 * Constructor
	 * 
	 * @param id
	 *            Identificador del componente
	 * @param searchTerms
	 *            Criterios de búsqueda
	 * @param firstResult
	 *            Posición en la que comenzar la búsqueda
	 */
	public PurgeItemsPanel(String id, List<SearchTerm> searchTerms, int firstResult) {
		// The work type, terms and first-result position are all handed to the parent, and the
		// getters used below read them back.
		super(id, AdminWorkType.PURGEITEM_PROCESS, searchTerms, firstResult);

	}

	@Override
	protected ResponsePageRef getResponsePageAfterSubmit() {
		return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_PURGEITEMS, EmptyActionRequest.getInstance());
	}

	@Override
	protected void executeBatchProcess() {
		// The purge receives the stored terms and position, not the list that
		// onBeginCountSearchedItems extends.
		adminService.purgeItems(getSearchTerms(), getFirstResult());
	}

	@Override
	protected void onBeginCountSearchedItems(List<SearchTerm> searchTerms) {
		// This changes the list passed in by appending a state term, so the count covers only
		// items whose state key is DELETED.
		searchTerms.add(SearchTermFactory.createSearchTerm(SearchTermType.STATE, ItemStateType.DELETED.getKey()));
	}

	@Override
	protected boolean allowedMultipleTenantExecution() {
		return true;
	}
}
