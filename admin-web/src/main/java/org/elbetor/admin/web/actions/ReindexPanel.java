package org.elbetor.admin.web.actions;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;

/**
 * Panel para lanzar el proceso de reindexación de documentos
 *
 */
public class ReindexPanel extends AdminFilteredBatchWorkPanel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminService adminService;

	/**
	 * Constructor
	 * 
	 * @param id
	 *            Identificador del componente
	 * @param searchTerms
	 *            Criterios de búsqueda con los que realizar el proceso
	 * @param firstResult
	 *            Primer resultado
	 */
	public ReindexPanel(String id, List<SearchTerm> searchTerms, int firstResult) {
		// There is no count override here, so the count uses the given terms unchanged and every
		// matching item is reindexed, whatever its state.
		super(id, AdminWorkType.REINDEX_ITEMS, searchTerms, firstResult);
	}

	@Override
	protected ResponsePageRef getResponsePageAfterSubmit() {
		// After submitting, the user is sent to the reindex page.
		return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_REINDEX, EmptyActionRequest.getInstance());
	}

	@Override
	protected boolean allowedMultipleTenantExecution() {
		return true;
	}

	@Override
	protected void executeBatchProcess() {
		// Reindexes the items matched by the stored terms, starting at firstResult.
		adminService.indexItems(getSearchTerms(), getFirstResult());
	}
}
