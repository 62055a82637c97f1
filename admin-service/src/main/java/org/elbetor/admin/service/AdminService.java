package org.elbetor.admin.service;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.io.File;
import java.util.List;

/**
 * Administrative operations. Indexing and authority synchronisation each have a form with and
 * without firstResult.
 */
public interface AdminService {

	public void indexItems(List<SearchTerm> searchTerms);

	public void indexItems(List<SearchTerm> searchTerms, int firstResult);

	public void attachmentsVerify();

	public File generateAttachmentsReportFile();

	public void purgeAuthorities();

	/**
	 * Unlike indexItems and synchronizeAuthorities, purgeItems has no overload without firstResult.
	 */
	public void purgeItems(List<SearchTerm> searchTerms, int firstResult);

	public File getServerLogFile(String filename);

	public boolean isMaintenanceMode();

	public void setMaintenanceMode(boolean maintenanceMode);

	public String getMaintenanceMessage();

	public void setMaintenanceMessage(String maintenanceMessage);

	void synchronizeAuthorities();

	void synchronizeAuthorities(List<SearchTerm> searchTerms, int firstResult);
}
