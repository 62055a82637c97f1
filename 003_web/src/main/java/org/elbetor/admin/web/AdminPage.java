package org.elbetor.admin.web;

import static org.elbetor.admin.web.action.AdminAction.*;

import es.aragon.auth.Role;
import es.aragon.dgpc.desar.importer.services.*;
import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.utils.ClassUtils;

import java.util.*;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.RedirectToUrlException;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.*;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.PropertyResolver;
import org.elbetor.admin.web.AdminMenuItem.MenuGroup;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.admin.web.actions.*;
import org.elbetor.admin.web.actions.logmanager.LoggerConfigurationsPanel;
import org.elbetor.admin.web.actions.resourceStore.ResourceStorePanel;
import org.elbetor.admin.web.actions.verifyattachmetns.*;
import org.elbetor.commons.web.widgets.*;
import org.elbetor.commons.web.wicket.director.*;
import org.elbetor.commons.web.wicket.director.impl.*;
import org.elbetor.commons.workstatus.service.WorkStatusService;

/** The page the Director opens for every AdminAction: the admin menu, a back link and the action's panels. */
public class AdminPage extends WebPage {

    /** Built-in menu links per MenuGroup: action, then the AdminAuthorizations property giving its roles. */
    private static final Object[][] MENU = {
        { SHOW_EXPORT, "export", SHOW_IMPORT_FILE_XLS, "importFromFileXLS", SHOW_IMPORT_FILE_XML, "importFromFileXML",
            SHOW_IMPORT_A3000, "importFromA3000", SHOW_IMPORT_DISPOSALS_A3000, "importDisposalsFromA3000", SHOW_IMAGES, "images" },
        { SHOW_REINDEX, "reindex", SHOW_PURGEITEMS, "purgeItems", SHOW_SYNC_AUTHORITIES, "syncAuthorities" },
        { SHOW_PURGEAUTHORITIES, "purgeAuthorities", SHOW_IMPORT_AUTHORITIES_A3000, "importAuthoritiesFromA3000" },
        { SHOW_DATABASE, "database", SHOW_SYSTEMINFO, "systemInfo", SHOW_EXTENDED_TASKS, "backgroundTasks",
            SHOW_LOG_MANAGER, "logManager", SHOW_RESOURCE_STORE_MANAGER, "resourceStoreManager" } };

    @SpringBean
    private AdminAuthorizations adminAuthorizations;
    @SpringBean
    private AdminMenuItemsUIService adminMenuItemsUIService;
    @SpringBean
    private WorkStatusService workStatusService;
    @SpringBean
    private ImportService importService;

    public AdminPage(PageParameters parameters) {
        super(parameters);
        AdminAction action = Director.get().getAction(parameters) instanceof AdminAction a ? a : SHOW_ADMIN;
        IActionRequest request = Director.get().getActionRequest(parameters);
        AdminImportExportPageRequest io = request instanceof AdminImportExportPageRequest r ? r : null;
        ImportExportWorkType workType = io != null && io.getWorkType() != null ? io.getWorkType() : ImportExportWorkType.IMPORT_ITEMS;
        if (action == SHOW_IMPORT && io != null && io.getAutomaticStart()) {
            startImportOnce(io, workType);
        }
        BackTo back = request instanceof AbstractBackToActionRequest r ? r.getBack() : null;
        add(new Label("title", new ResourceModel("adminPage.action." + action, action.name())));
        add(back == null ? new WebMarkupContainer("back").setVisible(false)
                : Director.get().buildLink(back.getAction(), back.getRequest(), "back"));
        RepeatingView groups = new RepeatingView("groups");
        for (MenuGroup group : MenuGroup.values()) {
            groups.add(newGroup(groups.newChildId(), group));
        }
        add(groups);

        List<SearchTerm> terms = new ArrayList<>(); // mutable: PurgeItemsPanel appends to it
        if (io != null && io.getQueryDef() != null) {
            terms.addAll(io.getQueryDef().getTerms());
        }
        RepeatingView content = new RepeatingView("content");
        String id = content.newChildId();
        content.add(switch (action) {
            case SHOW_REINDEX -> new ReindexPanel(id, terms, 0);
            case SHOW_PURGEITEMS -> new PurgeItemsPanel(id, terms, 0);
            case SHOW_SYNC_AUTHORITIES -> new SynchronizeAuthoritiesPanel(id, terms, 0);
            case SHOW_EXPORT -> new ExportPanel(id, terms, 0);
            case SHOW_PURGEAUTHORITIES -> new PurgeAuthoritiesPanel(id);
            case SHOW_IMAGES -> new VerifyImagesPanel(id);
            case SHOW_IMPORT_A3000 -> new ImportFromA3000Panel(id);
            case SHOW_IMPORT_FILE_XLS -> new ImportFromFileXLSPanel(id, back);
            case SHOW_IMPORT_FILE_XML -> new ImportFromFileXMLPanel(id);
            case SHOW_IMPORT_AUTHORITIES_A3000 -> new ImportAuthoritiesFromA3000Panel(id);
            case SHOW_IMPORT_DISPOSALS_A3000 -> new ImportDisposalsFromA3000Panel(id);
            case SHOW_IMPORT -> new ProgressInfoPanel(id, new WorkStatusModel(workType, workStatusService));
            case SHOW_DATABASE -> new DatabasePanel(id);
            case SHOW_SYSTEMINFO -> new SystemInfoPanel(id);
            case SHOW_EXTENDED_TASKS -> new ExtendedTasksPanel(id, true);
            case SHOW_LOG_MANAGER -> new LoggerConfigurationsPanel(id);
            case SHOW_RESOURCE_STORE_MANAGER -> new ResourceStorePanel(id);
            default -> new WebMarkupContainer(id).setVisible(false); // SHOW_ADMIN, or no page in this module
        });
        if (action == SHOW_IMAGES) {
            content.add(new DownloadReportPanel(content.newChildId()));
        }
        add(content);
    }

    /** Starts the import unless one of its type is running or queued, then redirects to the request without automatic start. */
    private void startImportOnce(AdminImportExportPageRequest request, ImportExportWorkType workType) {
        String path = request.getSpringXMLConfigFilePath();
        if (!workStatusService.isRunningOrQueuedWork(workType)) {
            importService.importExportProcess(workType, ClassUtils.readDocumentFromClassloader(path), new HashMap<>());
        }
        ResponsePageRef ref = Director.get().getResponsePageClassAndSettings(SHOW_IMPORT, AdminImportExportPageRequest.newInstance()
                .workType(workType).springXMLConfigFilePath(path).queryDef(request.getQueryDef()).back(request.getBack()).build());
        throw new RedirectToUrlException(urlFor(ref.getResponsePageClass(), ref.getResponseParameters()).toString());
    }

    /** A menu group: its built-in links for their areas' roles, then its pluggable items; hidden when no link shows. */
    private Component newGroup(String id, MenuGroup group) {
        RepeatingView items = new RepeatingView("items");
        boolean shown = false;
        Object[] row = MENU[group.ordinal()];
        for (int i = 0; i < row.length; i += 2) {
            Role[] roles = (Role[]) PropertyResolver.getValue((String) row[i + 1], adminAuthorizations);
            shown |= addLink(items, (IAction) row[i], EmptyActionRequest.getInstance(), roles, new ResourceModel("adminPage.action." + row[i]));
        }
        for (AdminMenuItem item : adminMenuItemsUIService.getItemsByGroup(group)) {
            shown |= addLink(items, item.getAction(), item.getActionRequest(), item.getAuthorizedRoles(), Model.of(item.getLinkText()));
        }
        return new WebMarkupContainer(id).add(new Label("groupName", new ResourceModel("adminPage.group." + group)), items).setVisible(shown);
    }

    /** Adds a link shown only to the roles; tells whether the session sees it. */
    private static boolean addLink(RepeatingView items, IAction action, IActionRequest request, Role[] roles, IModel<String> text) {
        Component link = Director.get().buildLink(action, request, roles, items.newChildId()).add(new Label("text", text));
        items.add(link);
        return link.isVisible() && link.isActionAuthorized(RENDER);
    }
}
