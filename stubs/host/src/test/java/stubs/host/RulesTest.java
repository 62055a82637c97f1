package stubs.host;

import static org.elbetor.admin.web.action.AdminAction.*;
import static org.junit.Assert.*;

import es.aragon.auth.Role;
import es.aragon.auth.User;
import es.aragon.service.ServiceException;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.wicket.authorization.strategies.role.Roles;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.AdminPage;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.AdminMenuItem.MenuGroup;
import org.elbetor.admin.web.AdminMenuItemsUIService;
import org.elbetor.admin.web.actions.BatchTenantExecution;
import org.elbetor.admin.web.actions.ReindexPanel;
import org.elbetor.admin.web.actions.resourceStore.ResourceStoreDataProvider;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;
import org.elbetor.core.resources.store.DirectoryResourcesStore;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.junit.Test;

/** The rules the jobs rest on. */
public class RulesTest extends AdminTestSupport {

    private static final String START = "content:1:batchWorkForm:submitButton";

    static class Authorizations extends AdminAuthorizations {
        Authorizations initialized() {
            init();
            return this;
        }
    }

    private static Role[] roles(String... names) {
        return Arrays.stream(names).map(Role::new).toArray(Role[]::new);
    }

    private static Set<String> names(Role[] roles) {
        return Arrays.stream(roles).map(Role::getName).collect(Collectors.toSet());
    }

    private void assertShows(String text) {
        assertTrue(text, tester.getServletResponse().getDocument().contains(text));
    }

    @Test
    public void authorizationsInitDerivesWhatIsMissingAndKeepsWhatIsGiven() {
        Authorizations derived = new Authorizations();
        derived.setExport(roles("EXPORT"));
        derived.setReindex(roles("ADMIN"));
        derived.setImportFromA3000(roles("IMPORT"));
        derived.setSettings(roles("SETTINGS"));
        derived.setSystemInfo(roles("INFO"));
        derived.initialized();
        assertEquals(Set.of("EXPORT"), names(derived.getResourceStoreManager()));
        assertEquals(Set.of("ADMIN", "EXPORT", "IMPORT"), names(derived.getAllAllowedUsers()));
        assertEquals(Set.of("IMPORT", "EXPORT"), names(derived.getImportInProgress()));

        Authorizations given = new Authorizations();
        given.setExport(roles("EXPORT"));
        given.setResourceStoreManager(roles("STORE"));
        given.setImportInProgress(roles("PROGRESS"));
        given.initialized();
        assertEquals(Set.of("STORE"), names(given.getResourceStoreManager()));
        assertEquals(Set.of("PROGRESS"), names(given.getImportInProgress()));
        assertEquals(Set.of("EXPORT", "STORE", "PROGRESS"), names(given.getAllAllowedUsers()));

        Authorizations all = new Authorizations();
        all.setReindex(roles("ADMIN"));
        all.setAllAllowedUsers(roles("ALL"));
        assertEquals(Set.of("ALL"), names(all.initialized().getAllAllowedUsers()));
    }

    @Test
    public void tenantsWithExecutionAllowed() {
        BatchTenantExecution execution = bean(BatchTenantExecution.class);
        Roles allowed = new Roles("ADMIN,EXPORT");
        String[][] cases = {{"admin", "*", "HUE,TER,ZAR"}, {"exporter", "*", "HUE,TER"}, {"admin", "TER,ZAR", "TER,ZAR"},
            {"admin", "*,HUE", "HUE"}, {"importer", "*", ""}};
        for (String[] c : cases) {
            List<InstitutionDTO> tenants = execution.getInstitutionsWithExecutionAllowed(new User(c[0]), allowed,
                    List.of(c[1].split(",")));
            assertEquals(c[0] + " " + c[1], c[2], tenants.stream().map(InstitutionDTO::getCode).sorted().collect(Collectors.joining(",")));
        }
    }

    @Test
    public void eachAreaOpensOnlyForItsRoles() {
        signIn("importer", null);
        for (AdminAction action : new AdminAction[] {SHOW_DATABASE, SHOW_REINDEX, SHOW_EXPORT}) {
            open(action);
            tester.assertRenderedPage(SignInPage.class);
        }
        open(SHOW_IMPORT_FILE_XLS);
        tester.assertRenderedPage(AdminPage.ImportFromFileXLSPage.class);
        signIn("exporter", null);
        open(SHOW_EXPORT);
        tester.assertRenderedPage(AdminPage.ExportPage.class);
        open(SHOW_RESOURCE_STORE_MANAGER);
        tester.assertRenderedPage(AdminPage.ResourceStoreManagerPage.class);
        signIn("admin", null);
        for (AdminAction action : AdminAction.values()) {
            open(action);
            tester.assertRenderedPage(AdminPage.getPageClass(action));
        }
    }

    @Test
    public void tenantRunIsOfferedOnlyWhereTheUserHoldsTheAreaRole() {
        signIn("archivist", "HUE");
        open(SHOW_REINDEX, EmptyActionRequest.getInstance(), "tenant=*");
        List<?> tenants = (List<?>) tester.getComponentFromLastRenderedPage("content:1:tenants").getDefaultModelObject();
        assertEquals(List.of("HUE"), tenants.stream().map(t -> ((InstitutionDTO) t).getCode()).collect(Collectors.toList()));
    }

    @Test
    public void startButtonHiddenWhileAWorkOfItsTypeRunsOrIsQueued() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        schedule(AdminWorkType.VERIFY_ATTACHMENTS, () -> {
            started.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        schedule(AdminWorkType.REINDEX_ITEMS, () -> { });
        try {
            assertTrue(started.await(10, TimeUnit.SECONDS));
            signIn("admin", null);
            open(SHOW_IMAGES);
            tester.assertInvisible(START);
            open(SHOW_REINDEX);
            tester.assertInvisible(START);
            open(SHOW_PURGEITEMS);
            tester.assertVisible(START);
        } finally {
            release.countDown();
        }
    }

    @Test
    public void countToProcessIsClampedAtZero() {
        tester.startPanel(id -> new ReindexPanel(id, new ArrayList<>(), 50));
        assertShows("encuentra " + data.getItems().size() + " documentos, de los que se procesar\u00e1n 0.");
    }

    @Test
    public void resourceStoreProviderMatchesWholeIdentifiersAndSortsByItsKeys() throws Exception {
        File dir = Files.createTempDirectory("store").toFile();
        String[][] files = {{"doc1.pdf", "abc", "2000"}, {"doc2.pdf", "a", "3000"}, {"doc3.pdf", "ab", "1000"}, {"mydoc1.pdf", "", "0"}};
        for (String[] file : files) {
            File f = new File(dir, file[0]);
            Files.writeString(f.toPath(), file[1]);
            f.setLastModified(Long.parseLong(file[2]) * 1000);
        }
        ResourceStoreDataProvider provider = new ResourceStoreDataProvider(new DirectoryResourcesStore(dir), "doc.*");
        assertEquals(3, provider.size());
        String[][] sorts = {{"name", "true", "doc1.pdf,doc2.pdf,doc3.pdf"}, {"size.get", "true", "doc2.pdf,doc3.pdf,doc1.pdf"},
            {"lastModified.get", "false", "doc2.pdf,doc1.pdf,doc3.pdf"}};
        for (String[] sort : sorts) {
            provider.setSort(sort[0], Boolean.parseBoolean(sort[1]));
            List<String> names = new ArrayList<>();
            provider.iterator(0, 10).forEachRemaining(item -> names.add(item.getName()));
            assertEquals(sort[0], sort[2], String.join(",", names));
        }
        provider.setSort("type", true);
        try {
            provider.iterator(0, 10);
            fail("unknown sort key accepted");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("type"));
        }
    }

    @Test
    public void menuItemsByGroupAndWithoutItems() {
        assertTrue(new AdminMenuItemsUIService().getItemsByGroup(MenuGroup.GENERAL).isEmpty());
        AdminMenuItemsUIService service = bean(AdminMenuItemsUIService.class);
        assertEquals(ResultsMenuItem.class, service.getItemsByGroup(MenuGroup.GENERAL).get(0).getClass());
        assertEquals(1, service.getItemsByGroup(MenuGroup.GENERAL).size());
        assertTrue(service.getItemsByGroup(MenuGroup.SYSTEM).isEmpty());
    }

    @Test
    public void tasksListShowsTheTextOfAWrappedServiceException() throws Exception {
        schedule(AdminWorkType.REINDEX_ITEMS, () -> {
            throw new IllegalStateException("envoltorio", new RuntimeException(new ServiceException("REJECTED", "sin usar")));
        });
        schedule(AdminWorkType.PURGEITEM_PROCESS, () -> {
            throw new IllegalStateException("envoltorio", new ServiceException("admin.sinTexto", "Fichero no encontrado"));
        });
        waitForWorks();
        signIn("admin", null);
        open(SHOW_EXTENDED_TASKS);
        assertShows("Rechazada");
        assertShows("Fichero no encontrado");
        assertFalse(tester.getServletResponse().getDocument().contains("sin usar"));
    }
}
