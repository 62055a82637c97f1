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
 * Panel para el proceso de sincronización de tesauros
 */
public class SynchronizeAuthoritiesPanel extends AdminFilteredBatchWorkPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param id
	 *            Identificador del componente
	 * @param terms
	 *            Criterios de búsqueda
	 * @param firstResult
	 *            Posición de los resultados por los que comenzar la búsqueda
	 */
	public SynchronizeAuthoritiesPanel(String id, List<SearchTerm> terms, int firstResult) {
		// The terms and start position are kept by the base panel and read back in
		// executeBatchProcess.
		super(id, AdminWorkType.SYNCHRONIZE_AUTHORITIES, terms, firstResult);
	}

	@Override
	protected void executeBatchProcess() {
		// Synchronizes only the authorities reached by the stored terms, starting at firstResult.
		adminService.synchronizeAuthorities(getSearchTerms(), getFirstResult());
	}

	/**
	 * Injection applies to this field even though it is declared after the method that uses it.
	 */
	@SpringBean
	private AdminService adminService;

	@Override
	protected ResponsePageRef getResponsePageAfterSubmit() {
		// After submitting, the user is sent to the synchronize authorities page.
		return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_SYNC_AUTHORITIES, EmptyActionRequest.getInstance());
	}

	@Override
	protected boolean allowedMultipleTenantExecution() {
		return true;
	}
}
