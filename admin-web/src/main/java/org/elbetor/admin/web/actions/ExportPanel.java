/*
 * Admin batch-work panel that exports the items matching a list of search terms to a CSV file. On
 * submit it builds reader options carrying the search terms. It also builds CSV writer options
 * carrying a generated file name, the exchange resources store, and the columns and output format
 * taken from settings. It passes both as named beans, together with the Spring XML context read
 * from the configured default export context file, to the import service, and then returns the
 * export listing page. Its footer links to the resource store manager with a back link to the
 * export page.
 */
package org.elbetor.admin.web.actions;

import es.aragon.auth.Role;
import es.aragon.dgpc.desar.importer.readers.nuba.NubaReaderOptions;
import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;
import es.aragon.dgpc.desar.importer.services.ImportService;
import es.aragon.dgpc.desar.importer.writers.csv.CSVWriterOptions;
import es.aragon.dgpc.desar.importer.writers.csv.CSVWriterProperty;
import es.aragon.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.aragon.dgpc.desar.importer.writers.csv.header.CSVHeaderListFactory;
import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.settings.OPACSettings;
import es.aragon.utils.ClassUtils;
import es.aragon.web.wicket.BaseSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Fragment;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyBackToActionRequest;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportPanel extends AdminFilteredBatchWorkPanel {
	private static final Logger log = LoggerFactory.getLogger(ExportPanel.class);

	@SpringBean
	private ImportService importService;

	@SpringBean
	private OPACSettings opacSettings;

	@SpringBean
	private NubaSetting nubaSetting;

	/**
	 * Injected by bean name; the CSV writer is given this store to hold the exported file.
	 */
	@SpringBean(name = "exchange.resourcesStore")
	private ResourcesStore exchangeResourcesStore;

	@SpringBean
	private AdminAuthorizations adminAuthorizations;

	public ExportPanel(String id, List<SearchTerm> searchTerms, int firstResult) {
		super(id, ImportExportWorkType.EXPORT_ITEMS, searchTerms, firstResult);
	}

	@Override
	protected void executeBatchProcess() {

	}

	@Override
	protected ResponsePageRef getResponsePageAfterSubmit() {
		List<SearchTerm> searchTerms = getSearchTerms();
		NubaReaderOptions nubaReaderOptions = buildReaderOptions(searchTerms);
		CSVWriterOptions csvWriterOptions = buildWriterOptions(searchTerms);

		// The keys are the names under which the option objects are handed to the import service
		// alongside the XML context.
		Map<String, Object> exportOptionsBeans = new HashMap<String, Object>();
		exportOptionsBeans.put("nubaReader.options", nubaReaderOptions);
		exportOptionsBeans.put("csvWriter.options", csvWriterOptions);

		String exportContextFile = opacSettings.getDefaultExportContextFile();

		log.info("Using export springContextFile: {}", exportContextFile);

		// The context file is read from the classloader as text on every submit.
		String springXMLConfig = ClassUtils.readDocumentFromClassloader(exportContextFile);
		importService.importExportProcess(ImportExportWorkType.EXPORT_ITEMS, springXMLConfig, exportOptionsBeans);
		AdminImportExportPageRequest request = AdminImportExportPageRequest.newInstance().build();

		// The response page is resolved only after importExportProcess has returned.
		return Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_EXPORT, request);
	}

	private CSVWriterOptions buildWriterOptions(List<SearchTerm> searchTerms) {
		CSVWriterOptions csvWriterOptions = new CSVWriterOptions();
		csvWriterOptions.setCsvFileName(buildCSVFileName());
		csvWriterOptions.setResourcesStore(exchangeResourcesStore);
		csvWriterOptions.setCsvHeaders(buildCSVHeaders());
		csvWriterOptions.setFormat(buildCSVFormat());
		csvWriterOptions.setSearchTerms(searchTerms);
		return csvWriterOptions;
	}

	private NubaReaderOptions buildReaderOptions(List<SearchTerm> searchTerms) {
		NubaReaderOptions nubaReaderOptions = new NubaReaderOptions();
		nubaReaderOptions.setSearchTerms(searchTerms);
		return nubaReaderOptions;
	}

	/**
	 * valueOf requires the setting text to match an enum constant name exactly and throws
	 * IllegalArgumentException otherwise. It is called both for the writer format and for the file
	 * extension.
	 */
	private CSVWriterOptions.Format buildCSVFormat() {
		String format = nubaSetting.getValueAsString(CSVWriterProperty.CSV_WRITER_OUTPUT_FORMAT);
		return CSVWriterOptions.Format.valueOf(format);
	}

	private List<CSVHeader> buildCSVHeaders() {
		return CSVHeaderListFactory.listOf(
				nubaSetting.getValueAsString(CSVWriterProperty.CSV_WRITER_COLUMNS_SELECTOR));
	}

	/**
	 * The name is built as the login, an underscore, a timestamp in yyyyMMdd_HHmmssSSS, a dot and
	 * the lower-cased format constant name. The milliseconds keep two exports by the same user
	 * apart unless they start in the same millisecond.
	 */
	private String buildCSVFileName() {
		return currentUserLogin() + "_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + "."
				+ buildCSVFormat().name().toLowerCase();
	}

	@Override
	protected Component buildFooterPanel(String componentId) {
		// The fragment id "exportPanelFooter" must exist in this panel's markup.
		Fragment footer = new Fragment(componentId, "exportPanelFooter", this);
		footer.add(buildResourceStoreManagerLink());
		return footer;
	}

	private BookmarkablePageLink<?> buildResourceStoreManagerLink() {
		Role[] roles = adminAuthorizations.getResourceStoreManager();
		// The back request carries the current search terms, so returning from the resource store
		// manager reopens the export view with the same query.
		IActionRequest backRequest =
				AdminImportExportPageRequest.newInstance().queryDef(new QueryDef(getSearchTerms())).build();
		IActionRequest request = EmptyBackToActionRequest.newInstance()
				.back(BackTo.to(AdminAction.SHOW_EXPORT, backRequest))
				.build();
		// The resource store manager roles are passed to the Director together with the action and
		// the back request.
		return Director.get().buildLink(
				AdminAction.SHOW_RESOURCE_STORE_MANAGER,
				request,
				roles,
				"resourceStoreManagerPageLink");
	}

	private String currentUserLogin() {
		// Reads the login from the session user, so a user must be present in the session.
		return BaseSession.get().getUser().getLogin();
	}

}
