/*
 * Builds every admin page: AdminPage and its nested subclasses share one constructor and differ
 * only in class, which getArea matches against AREAS to pick the action, and with it the title and
 * the content panel. The constructor reads the action request from the page parameters, may start
 * an import and redirect, then adds the title, the back link, one container per menu group and the
 * content. The static getPageClass and getAllowedRoles read the same table, so the page registered
 * for an action, its authorized roles and the roles behind its menu link all come from one row.
 */
package org.elbetor.admin.web;

import static org.elbetor.admin.web.AdminMenuItem.MenuGroup.*;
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

/** The admin menu, a back link and the panels of an area; each area has its own page class, nested here. */
public class AdminPage extends WebPage {

    /**
     * Each area: its action, the AdminAuthorizations property giving its roles, its page class (the host registers it for
     * the action and authorizes it for those roles) and its menu group (none for SHOW_IMPORT, which has no menu link).
     */
    private static final Object[][] AREAS = {
        { SHOW_EXPORT, "export", ExportPage.class, GENERAL },
        { SHOW_IMPORT_FILE_XLS, "importFromFileXLS", ImportFromFileXLSPage.class, GENERAL },
        { SHOW_IMPORT_FILE_XML, "importFromFileXML", ImportFromFileXMLPage.class, GENERAL },
        { SHOW_IMPORT_A3000, "importFromA3000", ImportFromA3000Page.class, GENERAL },
        { SHOW_IMPORT_DISPOSALS_A3000, "importDisposalsFromA3000", ImportDisposalsFromA3000Page.class, GENERAL },
        { SHOW_IMAGES, "images", ImagesPage.class, GENERAL },
        { SHOW_REINDEX, "reindex", ReindexPage.class, BATCH_DESCRIPTIONS },
        { SHOW_PURGEITEMS, "purgeItems", PurgeItemsPage.class, BATCH_DESCRIPTIONS },
        { SHOW_SYNC_AUTHORITIES, "syncAuthorities", SyncAuthoritiesPage.class, BATCH_DESCRIPTIONS },
        { SHOW_PURGEAUTHORITIES, "purgeAuthorities", PurgeAuthoritiesPage.class, BATCH_AUTHORITIES },
        { SHOW_IMPORT_AUTHORITIES_A3000, "importAuthoritiesFromA3000", ImportAuthoritiesFromA3000Page.class, BATCH_AUTHORITIES },
        { SHOW_DATABASE, "database", DatabasePage.class, SYSTEM },
        { SHOW_SYSTEMINFO, "systemInfo", SystemInfoPage.class, SYSTEM },
        { SHOW_EXTENDED_TASKS, "backgroundTasks", ExtendedTasksPage.class, SYSTEM },
        { SHOW_LOG_MANAGER, "logManager", LogManagerPage.class, SYSTEM },
        { SHOW_RESOURCE_STORE_MANAGER, "resourceStoreManager", ResourceStoreManagerPage.class, SYSTEM },
        { SHOW_IMPORT, "importInProgress", ImportPage.class, null } };

    /**
     * Filled by Wicket's Spring injection while the Component constructor runs; these fields have
     * no initializer, so the values stand when the constructor body and newGroup use them.
     */
    @SpringBean
    private AdminAuthorizations adminAuthorizations;
    @SpringBean
    private AdminMenuItemsUIService adminMenuItemsUIService;
    @SpringBean
    private WorkStatusService workStatusService;
    @SpringBean
    private ImportService importService;

    /** The area of this page class; for AdminPage itself the menu alone (SHOW_ADMIN, and the actions with no page here). */
    public AdminPage(PageParameters parameters) {
        super(parameters);
        // Each nested subclass has a row whose page class equals its class; AdminPage itself has
        // none, so it falls back to SHOW_ADMIN and shows only the menu.
        Object[] area = getArea(getClass());
        AdminAction action = area == null ? SHOW_ADMIN : (AdminAction) area[0];
        IActionRequest request = Director.get().getActionRequest(parameters);
        // Only this request type carries a work type, a query, a config path and the automatic
        // start flag; with any other request io is null and all of those are off.
        AdminImportExportPageRequest io = request instanceof AdminImportExportPageRequest ? (AdminImportExportPageRequest) request : null;
        // Defaults to IMPORT_ITEMS when there is no such request or it has no work type; the same
        // value drives the import start and the progress panel, so both refer to one kind of work.
        ImportExportWorkType workType = io != null && io.getWorkType() != null ? io.getWorkType() : ImportExportWorkType.IMPORT_ITEMS;
        // startImportOnce always throws a redirect, so nothing below runs in this case; the page
        // is then built again from the redirected request.
        if (action == SHOW_IMPORT && io != null && io.getAutomaticStart()) {
            startImportOnce(io, workType);
        }
        // Only back-to requests carry a back target; with none the back link becomes a hidden
        // placeholder.
        BackTo back = request instanceof AbstractBackToActionRequest ? ((AbstractBackToActionRequest) request).getBack() : null;
        // The key is e.g. adminPage.action.SHOW_EXPORT for the export area, with the action's name
        // shown when the key is missing.
        add(new Label("title", new ResourceModel("adminPage.action." + action, action.name())));
        // A hidden container still fills the back id of the markup, so the page renders with or
        // without a target.
        add(back == null ? new WebMarkupContainer("back").setVisible(false)
                : Director.get().buildLink(back.getAction(), back.getRequest(), "back"));
        // One container per MenuGroup constant, in declaration order; newGroup hides each group in
        // which no link is visible to the session.
        RepeatingView groups = new RepeatingView("groups");
        for (MenuGroup group : MenuGroup.values()) {
            groups.add(newGroup(groups.newChildId(), group));
        }
        add(groups);

        List<SearchTerm> terms = new ArrayList<>(); // mutable: PurgeItemsPanel appends to it
        // The terms are copied into a new list, so what a panel appends stays out of the request's
        // query; the list stays empty when there is no query.
        if (io != null && io.getQueryDef() != null) {
            terms.addAll(io.getQueryDef().getTerms());
        }
        RepeatingView content = new RepeatingView("content");
        // The content is a repeater so that an area can carry more than one panel, as the images
        // area does below.
        content.add(newPanel(content.newChildId(), action, terms, back, workType));
        if (action == SHOW_IMAGES) {
            content.add(new DownloadReportPanel(content.newChildId()));
        }
        add(content);
    }

    /** The page class the host registers for the action: its area's page, or AdminPage. */
    @SuppressWarnings("unchecked")
    public static Class<? extends AdminPage> getPageClass(AdminAction action) {
        // The cast relies on every row's third element being a nested AdminPage subclass;
        // SHOW_ADMIN and any action without a row get AdminPage, so several actions can share that
        // class.
        Object[] area = getArea(action);
        return area == null ? AdminPage.class : (Class<? extends AdminPage>) area[2];
    }

    /** The roles that may open the action's page: its area's AdminAuthorizations property, or allAllowedUsers. */
    public static Role[] getAllowedRoles(AdminAction action, AdminAuthorizations authorizations) {
        Object[] area = getArea(action);
        // PropertyResolver reads the bean property named in the row, e.g. reindex for
        // SHOW_REINDEX, whose value must be a Role[] for the cast.
        return (Role[]) PropertyResolver.getValue(area == null ? "allAllowedUsers" : (String) area[1], authorizations);
    }

    /** The area of an action or of a page class, or null. */
    private static Object[] getArea(Object actionOrPageClass) {
        // The first match in table order wins. Identity comparison suffices for enum constants and
        // Class objects, and an action never equals a page class, so each argument can match only
        // its own column.
        for (Object[] area : AREAS) {
            if (area[0] == actionOrPageClass || area[2] == actionOrPageClass) {
                return area;
            }
        }
        return null;
    }

    /**
     * Areas that work on a set of items share the terms list; the others build from their id
     * alone, except the XLS import, which also gets the back target.
     */
    private Component newPanel(String id, AdminAction action, List<SearchTerm> terms, BackTo back, ImportExportWorkType workType) {
        switch (action) {
            case SHOW_REINDEX:
                return new ReindexPanel(id, terms, 0);
            case SHOW_PURGEITEMS:
                return new PurgeItemsPanel(id, terms, 0);
            case SHOW_SYNC_AUTHORITIES:
                return new SynchronizeAuthoritiesPanel(id, terms, 0);
            case SHOW_EXPORT:
                return new ExportPanel(id, terms, 0);
            case SHOW_PURGEAUTHORITIES:
                return new PurgeAuthoritiesPanel(id);
            case SHOW_IMAGES:
                return new VerifyImagesPanel(id);
            case SHOW_IMPORT_A3000:
                return new ImportFromA3000Panel(id);
            case SHOW_IMPORT_FILE_XLS:
                return new ImportFromFileXLSPanel(id, back);
            case SHOW_IMPORT_FILE_XML:
                return new ImportFromFileXMLPanel(id);
            case SHOW_IMPORT_AUTHORITIES_A3000:
                return new ImportAuthoritiesFromA3000Panel(id);
            case SHOW_IMPORT_DISPOSALS_A3000:
                return new ImportDisposalsFromA3000Panel(id);
            case SHOW_IMPORT:
                // The model gets the same workType as startImportOnce, so the panel follows the
                // work just started or already queued.
                return new ProgressInfoPanel(id, new WorkStatusModel(workType, workStatusService));
            case SHOW_DATABASE:
                return new DatabasePanel(id);
            case SHOW_SYSTEMINFO:
                return new SystemInfoPanel(id);
            case SHOW_EXTENDED_TASKS:
                return new ExtendedTasksPanel(id, true);
            case SHOW_LOG_MANAGER:
                return new LoggerConfigurationsPanel(id);
            case SHOW_RESOURCE_STORE_MANAGER:
                return new ResourceStorePanel(id);
            // Any action without a case ends here, not only SHOW_ADMIN, so its page shows just the
            // menu.
            default:
                return new WebMarkupContainer(id).setVisible(false); // SHOW_ADMIN
        }
    }

    /** Starts the import unless one of its type is running or queued, then redirects to the request without automatic start. */
    private void startImportOnce(AdminImportExportPageRequest request, ImportExportWorkType workType) {
        String path = request.getSpringXMLConfigFilePath();
        // When work of this type is running or queued nothing new starts, yet the redirect still
        // happens, so a repeated request shows the existing work's progress rather than queueing a
        // second one.
        if (!workStatusService.isRunningOrQueuedWork(workType)) {
            importService.importExportProcess(workType, ClassUtils.readDocumentFromClassloader(path), new HashMap<>());
        }
        // The new request copies the work type, config path, query and back target, leaving
        // automatic start out.
        ResponsePageRef ref = Director.get().getResponsePageClassAndSettings(SHOW_IMPORT, AdminImportExportPageRequest.newInstance()
                .workType(workType).springXMLConfigFilePath(path).queryDef(request.getQueryDef()).back(request.getBack()).build());
        // Throwing aborts the page's construction, and Wicket answers with a redirect to this URL.
        throw new RedirectToUrlException(urlFor(ref.getResponsePageClass(), ref.getResponseParameters()).toString());
    }

    /** A menu group: its built-in links for their areas' roles, then its pluggable items; hidden when no link shows. */
    private Component newGroup(String id, MenuGroup group) {
        // Built-in links come first, in AREAS order, then pluggable items; shown turns true once
        // one link is visible. E.g. a session allowed only the export roles gets a GENERAL group
        // with one built-in link, while BATCH_AUTHORITIES stays hidden unless one of its pluggable
        // items is visible.
        RepeatingView items = new RepeatingView("items");
        boolean shown = false;
        for (Object[] area : AREAS) {
            // The SHOW_IMPORT row has a null group, so it never gets a menu link.
            if (area[3] == group) {
                Role[] roles = getAllowedRoles((AdminAction) area[0], adminAuthorizations);
                // Built-in links carry an empty request, and their text key has no default, unlike
                // the title.
                shown |= addLink(items, (IAction) area[0], EmptyActionRequest.getInstance(), roles, new ResourceModel("adminPage.action." + area[0]));
            }
        }
        for (AdminMenuItem item : adminMenuItemsUIService.getItemsByGroup(group)) {
            shown |= addLink(items, item.getAction(), item.getActionRequest(), item.getAuthorizedRoles(), Model.of(item.getLinkText()));
        }
        return new WebMarkupContainer(id).add(new Label("groupName", new ResourceModel("adminPage.group." + group)), items).setVisible(shown);
    }

    /** Adds a link shown only to the roles; tells whether the session sees it. */
    private static boolean addLink(RepeatingView items, IAction action, IActionRequest request, Role[] roles, IModel<String> text) {
        // The roles go to the Director, which builds the link for them; whether the session sees
        // it is then read back from the built component.
        Component link = Director.get().buildLink(action, request, roles, items.newChildId()).add(new Label("text", text));
        items.add(link);
        // A link counts only when it is both visible and authorized to render.
        return link.isVisible() && link.isActionAuthorized(RENDER);
    }

    /** The export area. */
    public static class ExportPage extends AdminPage {
        /**
         * Like every nested page it adds nothing: its class alone makes the AdminPage constructor
         * find its row in AREAS.
         */
        public ExportPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The XLS file import area. */
    public static class ImportFromFileXLSPage extends AdminPage {
        public ImportFromFileXLSPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The XML file import area. */
    public static class ImportFromFileXMLPage extends AdminPage {
        public ImportFromFileXMLPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The A3000 items import area. */
    public static class ImportFromA3000Page extends AdminPage {
        public ImportFromA3000Page(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The A3000 disposals import area. */
    public static class ImportDisposalsFromA3000Page extends AdminPage {
        public ImportDisposalsFromA3000Page(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The attachments verification area. */
    public static class ImagesPage extends AdminPage {
        public ImagesPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The reindex area. */
    public static class ReindexPage extends AdminPage {
        public ReindexPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The deleted items purge area. */
    public static class PurgeItemsPage extends AdminPage {
        public PurgeItemsPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The authorities synchronization area. */
    public static class SyncAuthoritiesPage extends AdminPage {
        public SyncAuthoritiesPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The unused authorities purge area. */
    public static class PurgeAuthoritiesPage extends AdminPage {
        public PurgeAuthoritiesPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The A3000 authorities import area. */
    public static class ImportAuthoritiesFromA3000Page extends AdminPage {
        public ImportAuthoritiesFromA3000Page(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The database area. */
    public static class DatabasePage extends AdminPage {
        public DatabasePage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The system information area. */
    public static class SystemInfoPage extends AdminPage {
        public SystemInfoPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The background tasks area. */
    public static class ExtendedTasksPage extends AdminPage {
        public ExtendedTasksPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The log manager area. */
    public static class LogManagerPage extends AdminPage {
        public LogManagerPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The exchange store area. */
    public static class ResourceStoreManagerPage extends AdminPage {
        public ResourceStoreManagerPage(PageParameters parameters) {
            super(parameters);
        }
    }

    /** The import in progress area. */
    public static class ImportPage extends AdminPage {
        public ImportPage(PageParameters parameters) {
            super(parameters);
        }
    }
}
