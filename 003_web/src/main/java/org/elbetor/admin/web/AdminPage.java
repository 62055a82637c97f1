package org.elbetor.admin.web;

import es.aragon.auth.Role;
import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;
import es.aragon.dgpc.desar.importer.services.ImportService;
import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.utils.ClassUtils;
import es.aragon.web.wicket.BaseSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.PageParameters;
import org.apache.wicket.RedirectToUrlException;
import org.apache.wicket.RestartResponseException;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.AdminMenuItem.MenuGroup;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.admin.web.actions.DatabasePanel;
import org.elbetor.admin.web.actions.ExportPanel;
import org.elbetor.admin.web.actions.ExtendedTasksPanel;
import org.elbetor.admin.web.actions.ImportAuthoritiesFromA3000Panel;
import org.elbetor.admin.web.actions.ImportDisposalsFromA3000Panel;
import org.elbetor.admin.web.actions.ImportFromA3000Panel;
import org.elbetor.admin.web.actions.ImportFromFileXLSPanel;
import org.elbetor.admin.web.actions.ImportFromFileXMLPanel;
import org.elbetor.admin.web.actions.PurgeAuthoritiesPanel;
import org.elbetor.admin.web.actions.PurgeItemsPanel;
import org.elbetor.admin.web.actions.ReindexPanel;
import org.elbetor.admin.web.actions.SynchronizeAuthoritiesPanel;
import org.elbetor.admin.web.actions.SystemInfoPanel;
import org.elbetor.admin.web.actions.logmanager.LoggerConfigurationsPanel;
import org.elbetor.admin.web.actions.resourceStore.ResourceStorePanel;
import org.elbetor.admin.web.actions.verifyattachmetns.DownloadReportPanel;
import org.elbetor.admin.web.actions.verifyattachmetns.VerifyImagesPanel;
import org.elbetor.commons.web.widgets.ProgressInfoPanel;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.AbstractBackToActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The admin page: the Director opens it for every {@link AdminAction}. It shows the admin menu
 * and, below it, the panel of the action it was opened for, built from the action's request.
 * SHOW_ADMIN shows the menu only, and so do the actions whose pages live outside this module.
 *
 * <p>The page as a whole is open to AdminAuthorizations' allAllowedUsers (the host authorizes
 * its instantiation); each action is also checked against the roles of its own area.</p>
 */
public class AdminPage extends WebPage {

    private static final Logger log = LoggerFactory.getLogger(AdminPage.class);

    /** Built-in menu entries of each group, in display order. */
    private static final Map<MenuGroup, List<AdminAction>> BUILT_IN_ITEMS = new EnumMap<>(MenuGroup.class);

    static {
        BUILT_IN_ITEMS.put(MenuGroup.GENERAL, Arrays.asList(AdminAction.SHOW_EXPORT,
                AdminAction.SHOW_IMPORT_FILE_XLS, AdminAction.SHOW_IMPORT_FILE_XML, AdminAction.SHOW_IMPORT_A3000,
                AdminAction.SHOW_IMPORT_DISPOSALS_A3000, AdminAction.SHOW_IMAGES));
        BUILT_IN_ITEMS.put(MenuGroup.BATCH_DESCRIPTIONS, Arrays.asList(AdminAction.SHOW_REINDEX,
                AdminAction.SHOW_PURGEITEMS, AdminAction.SHOW_SYNC_AUTHORITIES));
        BUILT_IN_ITEMS.put(MenuGroup.BATCH_AUTHORITIES, Arrays.asList(AdminAction.SHOW_PURGEAUTHORITIES,
                AdminAction.SHOW_IMPORT_AUTHORITIES_A3000));
        BUILT_IN_ITEMS.put(MenuGroup.SYSTEM, Arrays.asList(AdminAction.SHOW_DATABASE, AdminAction.SHOW_SYSTEMINFO,
                AdminAction.SHOW_EXTENDED_TASKS, AdminAction.SHOW_LOG_MANAGER,
                AdminAction.SHOW_RESOURCE_STORE_MANAGER));
    }

    @SpringBean
    private AdminAuthorizations adminAuthorizations;

    @SpringBean
    private AdminMenuItemsUIService adminMenuItemsUIService;

    @SpringBean
    private WorkStatusService workStatusService;

    @SpringBean
    private ImportService importService;

    /**
     * Builds the page for the action and request the Director encoded in the parameters.
     *
     * @param parameters page parameters; without an action the page shows SHOW_ADMIN
     */
    public AdminPage(PageParameters parameters) {
        super(parameters);
        IAction requestedAction = Director.get().getAction(parameters);
        AdminAction action = requestedAction instanceof AdminAction
                ? (AdminAction) requestedAction : AdminAction.SHOW_ADMIN;
        IActionRequest request = Director.get().getActionRequest(parameters);
        if (request == null) {
            request = EmptyActionRequest.getInstance();
        }
        if (!isAllowed(rolesFor(action))) {
            log.warn("User {} may not open {}", BaseSession.get().getUser(), action);
            throw new RestartResponseException(getApplication().getApplicationSettings().getAccessDeniedPage());
        }
        if (action == AdminAction.SHOW_IMPORT) {
            startImportOnce(request);
        }

        add(new Label("title", new ResourceModel("adminPage.action." + action.name(), action.name())));
        add(buildBackLink(request));
        add(new ListView<MenuGroup>("groups", Arrays.asList(MenuGroup.values())) {
            @Override
            protected void populateItem(ListItem<MenuGroup> item) {
                populateGroup(item);
            }
        });
        RepeatingView content = new RepeatingView("content");
        addPanels(content, action, request);
        add(content);
    }

    /**
     * Adds the panels of the action to the repeater; actions without a panel in this module add
     * none.
     */
    private void addPanels(RepeatingView content, AdminAction action, IActionRequest request) {
        switch (action) {
            case SHOW_REINDEX:
                content.add(new ReindexPanel(content.newChildId(), searchTerms(request), 0));
                break;
            case SHOW_PURGEITEMS:
                content.add(new PurgeItemsPanel(content.newChildId(), searchTerms(request), 0));
                break;
            case SHOW_SYNC_AUTHORITIES:
                content.add(new SynchronizeAuthoritiesPanel(content.newChildId(), searchTerms(request), 0));
                break;
            case SHOW_EXPORT:
                content.add(new ExportPanel(content.newChildId(), searchTerms(request), 0));
                break;
            case SHOW_PURGEAUTHORITIES:
                content.add(new PurgeAuthoritiesPanel(content.newChildId()));
                break;
            case SHOW_IMAGES:
                content.add(new VerifyImagesPanel(content.newChildId()));
                content.add(new DownloadReportPanel(content.newChildId()));
                break;
            case SHOW_IMPORT_A3000:
                content.add(new ImportFromA3000Panel(content.newChildId()));
                break;
            case SHOW_IMPORT_FILE_XLS:
                content.add(new ImportFromFileXLSPanel(content.newChildId(), backOf(request)));
                break;
            case SHOW_IMPORT_FILE_XML:
                content.add(new ImportFromFileXMLPanel(content.newChildId()));
                break;
            case SHOW_IMPORT_AUTHORITIES_A3000:
                content.add(new ImportAuthoritiesFromA3000Panel(content.newChildId()));
                break;
            case SHOW_IMPORT_DISPOSALS_A3000:
                content.add(new ImportDisposalsFromA3000Panel(content.newChildId()));
                break;
            case SHOW_IMPORT:
                content.add(new ProgressInfoPanel(content.newChildId(),
                        new WorkStatusModel(importWorkType(request), workStatusService)));
                break;
            case SHOW_DATABASE:
                content.add(new DatabasePanel(content.newChildId()));
                break;
            case SHOW_SYSTEMINFO:
                content.add(new SystemInfoPanel(content.newChildId()));
                break;
            case SHOW_EXTENDED_TASKS:
                content.add(new ExtendedTasksPanel(content.newChildId(), true));
                break;
            case SHOW_LOG_MANAGER:
                content.add(new LoggerConfigurationsPanel(content.newChildId()));
                break;
            case SHOW_RESOURCE_STORE_MANAGER:
                content.add(new ResourceStorePanel(content.newChildId()));
                break;
            default:
                // SHOW_ADMIN, and the actions whose pages are not part of this module.
                break;
        }
    }

    /**
     * When the request of SHOW_IMPORT asks for an automatic start (the A3000 panels send one),
     * starts that import unless one of its type is already running or queued, then redirects to
     * the same request without automatic start, so reloading the page does not start it again.
     */
    private void startImportOnce(IActionRequest request) {
        if (!(request instanceof AdminImportExportPageRequest)
                || !((AdminImportExportPageRequest) request).getAutomaticStart()) {
            return;
        }
        AdminImportExportPageRequest importRequest = (AdminImportExportPageRequest) request;
        ImportExportWorkType workType = importWorkType(importRequest);
        String path = importRequest.getSpringXMLConfigFilePath();
        if (path == null) {
            log.warn("Import of {} requested without a context file; nothing started", workType);
        } else if (workStatusService.isRunningOrQueuedWork(workType)) {
            log.info("An import of {} is already running or queued; not starting another", workType);
        } else {
            log.info("Starting import {} with {}", workType, path);
            // The option beans come from the context file itself (the A3000 files name the
            // application's a3000ReaderOptions bean), so the map is empty.
            Map<String, Object> options = new HashMap<>();
            importService.importExportProcess(workType, ClassUtils.readDocumentFromClassloader(path), options);
        }
        AdminImportExportPageRequest followRequest = AdminImportExportPageRequest.newInstance()
                .workType(workType)
                .springXMLConfigFilePath(path)
                .queryDef(importRequest.getQueryDef())
                .back(importRequest.getBack())
                .build();
        ResponsePageRef ref = Director.get().getResponsePageClassAndSettings(AdminAction.SHOW_IMPORT, followRequest);
        // A client redirect, so the browser's address (what a reload repeats) no longer asks for
        // a start.
        throw new RedirectToUrlException(urlFor(ref.getResponsePageClass(), ref.getResponseParameters()).toString());
    }

    /** Fills one menu group: its built-in areas, then the pluggable items of that group. */
    private void populateGroup(ListItem<MenuGroup> item) {
        MenuGroup group = item.getModelObject();
        List<MenuEntry> entries = new ArrayList<>();
        for (AdminAction builtIn : BUILT_IN_ITEMS.get(group)) {
            entries.add(new MenuEntry(new ResourceModel("adminPage.action." + builtIn.name()), builtIn,
                    EmptyActionRequest.getInstance(), rolesFor(builtIn)));
        }
        for (AdminMenuItem plugged : adminMenuItemsUIService.getItemsByGroup(group)) {
            entries.add(new MenuEntry(Model.of(plugged.getLinkText()), plugged.getAction(),
                    plugged.getActionRequest(), plugged.getAuthorizedRoles()));
        }
        boolean anyAllowed = false;
        for (MenuEntry entry : entries) {
            anyAllowed |= isAllowed(entry.roles);
        }
        item.setVisible(anyAllowed);
        item.add(new Label("groupName", new ResourceModel("adminPage.group." + group.name())));
        item.add(new ListView<MenuEntry>("items", entries) {
            @Override
            protected void populateItem(ListItem<MenuEntry> entryItem) {
                MenuEntry entry = entryItem.getModelObject();
                WebMarkupContainer link = Director.get().buildLink(entry.action, entry.request, entry.roles, "link");
                link.add(new Label("text", entry.text));
                entryItem.add(link);
            }
        });
    }

    /** The link back to where the request came from, hidden when it names no place. */
    private WebMarkupContainer buildBackLink(IActionRequest request) {
        BackTo back = backOf(request);
        if (back == null) {
            WebMarkupContainer none = new WebMarkupContainer("back");
            none.setVisible(false);
            return none;
        }
        return Director.get().buildLink(back.getAction(), back.getRequest(), "back");
    }

    private static BackTo backOf(IActionRequest request) {
        return request instanceof AbstractBackToActionRequest ? ((AbstractBackToActionRequest) request).getBack() : null;
    }

    /** A mutable copy of the request's search terms (PurgeItemsPanel appends one), else an empty list. */
    private static List<SearchTerm> searchTerms(IActionRequest request) {
        List<SearchTerm> terms = new ArrayList<>();
        if (request instanceof AdminImportExportPageRequest) {
            AdminImportExportPageRequest importExportRequest = (AdminImportExportPageRequest) request;
            if (importExportRequest.getQueryDef() != null && importExportRequest.getQueryDef().getTerms() != null) {
                terms.addAll(importExportRequest.getQueryDef().getTerms());
            }
        }
        return terms;
    }

    /** The work type the import page follows: the request's, else the items import. */
    private static ImportExportWorkType importWorkType(IActionRequest request) {
        if (request instanceof AdminImportExportPageRequest
                && ((AdminImportExportPageRequest) request).getWorkType() != null) {
            return ((AdminImportExportPageRequest) request).getWorkType();
        }
        return ImportExportWorkType.IMPORT_ITEMS;
    }

    /** The roles AdminAuthorizations gives the area of an action. */
    private Role[] rolesFor(AdminAction action) {
        AdminAuthorizations a = adminAuthorizations;
        switch (action) {
            case SHOW_REINDEX: return a.getReindex();
            case SHOW_PURGEITEMS: return a.getPurgeItems();
            case SHOW_SYNC_AUTHORITIES: return a.getSyncAuthorities();
            case SHOW_EXPORT: return a.getExport();
            case SHOW_PURGEAUTHORITIES: return a.getPurgeAuthorities();
            case SHOW_IMAGES: return a.getImages();
            case SHOW_IMPORT: return a.getImportInProgress();
            case SHOW_IMPORT_A3000: return a.getImportFromA3000();
            case SHOW_IMPORT_FILE_XLS: return a.getImportFromFileXLS();
            case SHOW_IMPORT_FILE_XML: return a.getImportFromFileXML();
            case SHOW_IMPORT_AUTHORITIES_A3000: return a.getImportAuthoritiesFromA3000();
            case SHOW_IMPORT_DISPOSALS_A3000: return a.getImportDisposalsFromA3000();
            case SHOW_IMPORT_SUBMISSIONS_A3000: return a.getImportSubmissionsFromA3000();
            case SHOW_DATABASE: return a.getDatabase();
            case SHOW_SYSTEMINFO: return a.getSystemInfo();
            case SHOW_EXTENDED_TASKS: return a.getBackgroundTasks();
            case SHOW_LOG_MANAGER: return a.getLogManager();
            case SHOW_RESOURCE_STORE_MANAGER: return a.getResourceStoreManager();
            case SHOW_MAINTENANCESYSTEM: return a.getMaintenanceSystem();
            case SHOW_SETTING: case EDIT_SETTING: return a.getSettings();
            case SHOW_FIXEDSEARCH: case EDIT_FIXEDSEARCH: return a.getFixedSearch();
            case SHOW_MONOGRAPHPORTAL: case EDIT_MONOGRAPHPORTAL: return a.getMonographPortal();
            case SHOW_SWAGGER_UI: return a.getSwaggerUI();
            default: return a.getAllAllowedUsers();
        }
    }

    /** Whether the session holds one of the roles; no roles means nobody. */
    private static boolean isAllowed(Role[] roles) {
        Roles sessionRoles = BaseSession.get().getRoles();
        if (roles == null || sessionRoles == null) {
            return false;
        }
        for (Role role : roles) {
            if (role != null && sessionRoles.hasRole(role.getName())) {
                return true;
            }
        }
        return false;
    }

    /** One link of the menu: its text, where it goes and who sees it. */
    private static final class MenuEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        private final IModel<String> text;
        private final IAction action;
        private final IActionRequest request;
        private final Role[] roles;

        MenuEntry(IModel<String> text, IAction action, IActionRequest request, Role[] roles) {
            this.text = text;
            this.action = action;
            this.request = request;
            this.roles = roles;
        }
    }
}
