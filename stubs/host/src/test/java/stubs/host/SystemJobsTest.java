package stubs.host;

import static org.elbetor.admin.web.action.AdminAction.*;
import static org.junit.Assert.*;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import es.aragon.dgpc.opac.service.SearchService;
import es.aragon.dgpc.opac.service.SettingsService;
import es.aragon.repository.RepositoriesCache;
import es.aragon.service.ServicesCache;
import es.aragon.utils.Profiler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.util.tester.FormTester;
import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.impl.AdminServiceImpl;
import org.elbetor.admin.web.AdminPage;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.junit.Test;
import org.slf4j.LoggerFactory;

/** Jobs 15-21: the system pages of the admin area. */
public class SystemJobsTest extends AdminTestSupport {

    private String document() {
        return tester.getServletResponse().getDocument();
    }

    private void assertShows(String... texts) {
        for (String text : texts) {
            assertTrue(text, document().contains(text));
        }
    }

    @Test
    public void clearCachesEmptiesServiceAndRepositoryCaches() {
        bean(SearchService.class).countSearchItems(List.of());
        assertFalse(bean(ServicesCache.class).entryCounts().isEmpty());
        assertFalse(bean(RepositoriesCache.class).entryCounts().isEmpty());
        signIn("admin", null);
        open(SHOW_DATABASE);
        tester.clickLink("content:1:clearCache", true);
        assertTrue(bean(ServicesCache.class).entryCounts().isEmpty());
        assertTrue(bean(RepositoriesCache.class).entryCounts().isEmpty());
        tester.assertInfoMessages(new String[] {"Se han vaciado las cach\u00e9s."});
    }

    @Test
    public void systemInfoLinksShowTheirContentInTheDialog() {
        signIn("admin", null);
        open(SHOW_SYSTEMINFO);
        String env = System.getenv().keySet().iterator().next();
        env = (env + "=" + System.getenv(env)).replaceAll("[^\\w\\s]", ".");
        String[][] links = {{"memoryStatisticsLink", "Memoria total="}, {"environmentVariablesLink", env},
            {"javaPackagesLink", "org.elbetor.admin.web.actions"},
            {"javaPropertiesLink", "java.version=" + System.getProperty("java.version")},
            {"javaThreadDumpLink", Thread.currentThread().getName() + "&quot; id=" + Thread.currentThread().getId()}};
        for (String[] link : links) {
            tester.clickLink("content:1:" + link[0], true);
            assertShows(link[1]);
        }
    }

    @Test
    public void profilerReportShowsProfiledCallsAndFollowsItsLinks() {
        Profiler profiler = bean(Profiler.class);
        bean(SearchService.class).countSearchItems(List.of());
        signIn("admin", null);
        open(SHOW_SYSTEMINFO);
        tester.clickLink("content:1:profilingLink", true);
        String panel = "confirmationDialog:content:content:";
        assertShows("SearchService.countSearchItems: 1 calls", "SearchService.search: 1 calls");
        assertFalse(document().contains("ms max<ul><li>SearchService.search"));
        tester.clickLink(panel + "report", true);
        assertShows("ms max<ul><li>SearchService.search: 1 calls");
        tester.assertLabel(panel + "report:reportLabel", "top view");
        tester.clickLink(panel + "comparator", true);
        tester.assertLabel(panel + "comparator:comparatorLabel", "order by duration");
        tester.clickLink(panel + "refreshProfilingInfo", true);
        tester.assertLabel(panel + "refreshProfilingInfo:refreshProfilingInfoLabel", "refresh");
        tester.clickLink(panel + "jsonDownload");
        assertTrue(document().startsWith("[{\"name\":\"SearchService.countSearchItems\",\"count\":1,"));
        tester.clickLink(panel + "disableProfiling", true);
        assertFalse(profiler.isProfilingEnabled());
        tester.assertLabel(panel + "disableProfiling:disableProfilingLabel", "enable profiling");
        assertShows("Profiling disabled.");
        tester.clickLink(panel + "clearProfilingInfo", true);
        assertTrue(profiler.rootLevelMethodsProfileInfo().isEmpty());
        assertFalse(document().contains("SearchService"));
    }

    @Test
    public void backgroundTasksListsFinishedWorksAndRemovesThem() {
        bean(AdminService.class).purgeAuthorities();
        waitForWorks();
        signIn("admin", null);
        open(SHOW_EXTENDED_TASKS);
        assertShows("Purga de autoridades sin uso", "Terminada", "background-work");
        tester.newFormTester("content:1:resetWorkStatusTablePanel:resetWorkStatusForm").submit();
        assertTrue(bean(WorkStatusService.class).findAll().isEmpty());
        tester.assertRenderedPage(AdminPage.ExtendedTasksPage.class);
        assertFalse(document().contains("Terminada"));
    }

    @Test
    public void loggerLevelsFilterAndChangeTheRealLogger() {
        Logger logger = (Logger) LoggerFactory.getLogger(AdminServiceImpl.class);
        try {
            signIn("admin", null);
            open(SHOW_LOG_MANAGER);
            FormTester filter = tester.newFormTester("content:1:formFilterLoggers");
            filter.setValue("loggersFilterText", "adminserviceimpl");
            filter.submit();
            List<DropDownChoice<?>> choices = new ArrayList<>();
            tester.getLastRenderedPage().visitChildren(DropDownChoice.class, c -> {
                choices.add((DropDownChoice<?>) c);
                return null;
            });
            assertEquals(1, choices.size());
            tester.newFormTester("content:1:formFilterLoggers").select(choices.get(0).getInputName().replace('.', ':'), 4); // ERROR
            tester.executeAjaxEvent(choices.get(0), "onchange");
            assertEquals(Level.ERROR, logger.getLevel());
        } finally {
            logger.setLevel(null);
        }
    }

    @Test
    public void resourceStoreListsFilteredSortedFilesToDownloadAndDelete() throws Exception {
        Path store = Path.of(System.getProperty("admin.exchange.dir"));
        for (String[] file : new String[][] {{"doc1.csv", "a;b;c"}, {"doc2.csv", "a"}, {"other.txt", "x"}}) {
            Files.writeString(store.resolve(file[0]), file[1]);
        }
        bean(SettingsService.class).setValueByName("resource.store.regexFileFilter", "doc.*");
        signIn("admin", null);
        open(SHOW_RESOURCE_STORE_MANAGER);
        assertShows("doc1.csv", "doc2.csv");
        assertFalse(document().contains("other.txt"));
        assertTrue(document().indexOf("doc1.csv") < document().indexOf("doc2.csv"));
        tester.clickLink("content:1:dataTable:topToolbars:2:toolbar:headers:3:header:orderByLink");
        assertTrue(document().indexOf("doc2.csv") < document().indexOf("doc1.csv"));
        String row = "content:1:dataTable:body:rows:";
        tester.clickLink(row + "3:cells:1:cell:download");
        assertEquals("a", document());
        tester.clickLink(row + "3:cells:4:cell:delete", true);
        assertFalse(Files.exists(store.resolve("doc2.csv")));
        assertShows("doc1.csv");
        assertFalse(document().contains("doc2.csv"));
    }

    @Test
    public void adminMenuShowsEachRoleItsAreasAndPluggableItems() {
        String[] imports = {"Importar desde fichero XLS", "Importar desde fichero XML", "Importar descripciones de A3000",
            "Importar eliminaciones de A3000", "Importar autoridades de A3000"};
        String[] others = {"Exportar a CSV", "Verificar adjuntos", "Reindexar descripciones", "Purgar descripciones borradas",
            "Sincronizar autoridades", "Purgar autoridades sin uso", "Base de datos", "Informaci\u00f3n del sistema",
            "Tareas en segundo plano", "Gestor de logs", "Ficheros de intercambio", "Buscar en el cat\u00e1logo"};
        signIn("importer", null);
        open(SHOW_ADMIN);
        tester.assertRenderedPage(AdminPage.class);
        assertShows(imports);
        for (String text : others) {
            assertFalse(text, document().contains(text));
        }
        signIn("admin", null);
        open(SHOW_ADMIN);
        assertShows(imports);
        assertShows(others);
    }
}
