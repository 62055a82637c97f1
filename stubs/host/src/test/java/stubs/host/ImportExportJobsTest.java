package stubs.host;

import static es.aragon.dgpc.desar.importer.services.ImportExportWorkType.*;
import static org.junit.Assert.*;

import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;
import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.sengine.SearchTermType;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.apache.wicket.util.file.File;
import org.apache.wicket.util.tester.FormTester;
import org.elbetor.admin.web.AdminPage;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.junit.Test;

/** Jobs 8-14: the export and the imports, started from their forms. */
public class ImportExportJobsTest extends AdminTestSupport {

    private static final String ARCHIVE = "writerOptions:container:defaultArchive";

    @Test
    public void exportWritesTheSearchResultsToACsvFile() throws Exception {
        signIn("exporter", null);
        QueryDef goya = new QueryDef(List.of(new SearchTerm(SearchTermType.TEXT, "goya")));
        open(OPACAction.SHOW_RESULTS, new ResultsActionRequest(goya), null);
        tester.clickLink("actions:1:link");
        startBatch();
        List<Path> files = Files.list(Path.of(System.getProperty("admin.exchange.dir"))).collect(Collectors.toList());
        assertEquals(1, files.size());
        assertTrue(files.get(0).getFileName().toString().matches("exporter_.*\\.csv"));
        assertEquals(List.of("id;title;state;authorities", "1;Carta de Goya a Zapater;ACTIVE;Goya",
                "6;Copia de la carta de Goya;DELETED;Goya"), Files.readAllLines(files.get(0)));
    }

    @Test
    public void xlsImportRunsWithTheFileAndRemembersTheWriterOptions() throws Exception {
        signIn("importer", null);
        open(AdminAction.SHOW_IMPORT_FILE_XLS);
        FormTester form = tester.newFormTester("content:1:formAdd");
        form.setFile("fileUpload", upload("items.xls"), "application/vnd.ms-excel");
        form.select(ARCHIVE, 1);
        form.submit("import");
        String info = lastInfo(IMPORT_ITEMS);
        assertEquals("contenido", readerFile(info, "XLS\\{file=(\\S+), entry=1}"));
        assertTrue(info.contains(
                ". Opciones de escritura: DESAR{action=INSERT_OR_UPDATE, parent=null, form=null, archive=2, "));

        open(AdminAction.SHOW_IMPORT_FILE_XLS);
        assertEquals(2, tester.getComponentFromLastRenderedPage("content:1:formAdd:" + ARCHIVE).getDefaultModelObject());
        tester.clickLink("content:1:formAdd:reset", true);
        assertNull(tester.getComponentFromLastRenderedPage("content:1:formAdd:" + ARCHIVE).getDefaultModelObject());

        open(AdminAction.SHOW_IMPORT_FILE_XLS);
        tester.clickLink("content:1:formAdd:reset", false);
        assertNull(tester.getComponentFromLastRenderedPage("content:1:formAdd:" + ARCHIVE).getDefaultModelObject());
    }

    @Test
    public void xmlImportRunsWithTheFile() throws Exception {
        signIn("importer", null);
        open(AdminAction.SHOW_IMPORT_FILE_XML);
        FormTester form = tester.newFormTester("content:1:formAdd");
        form.setFile("fileUpload", upload("items.xml"), "text/xml");
        form.submit("import");
        String info = lastInfo(IMPORT_ITEMS);
        assertEquals("contenido", readerFile(info, "XML\\{file=(\\S+), encoding=UTF-8}"));
        assertTrue(info.contains(". Opciones de escritura: DESAR{"));
    }

    @Test
    public void a3000ItemsImportFullOrFromADate() {
        signIn("importer", null);
        submitA3000(0, null);
        assertEquals("Opciones de lectura: A3000{date=null, idRoot=null}. Opciones de escritura: ninguna.",
                lastInfo(IMPORT_ITEMS));
        submitA3000(1, "dateFrom:01/02/2020");
        assertTrue(lastInfo(IMPORT_ITEMS).matches(
                "Opciones de lectura: A3000\\{date=\\w+ Feb 01 00:00:00 \\S+ 2020, idRoot=null}.*"));
    }

    @Test
    public void a3000ItemsImportFromANodeIdPaddedToEightDigits() {
        signIn("importer", null);
        submitA3000(2, null);
        tester.assertErrorMessages(new String[] { "Indique el identificador del nodo de A3000." });
        submitA3000(-1, "tfIdRoot:12a");
        tester.assertErrorMessages(new String[] { "El identificador del nodo de A3000 debe ser un número." });
        assertNull(lastInfo(IMPORT_ITEMS));
        submitA3000(-1, "tfIdRoot:1234");
        assertTrue(lastInfo(IMPORT_ITEMS).startsWith("Opciones de lectura: A3000{date=null, idRoot=00001234}."));
    }

    @Test
    public void a3000AuthoritiesImportStartsFromTheImportPage() {
        assertTrue(wholeA3000ImportAfterAnItemsImportFromANode(AdminAction.SHOW_IMPORT_AUTHORITIES_A3000, IMPORT_AUTHORITIES)
                .startsWith("Opciones de lectura: A3000{date=null, idRoot=null}"));
    }

    @Test
    public void a3000DisposalsImportStartsFromTheImportPage() {
        assertTrue(wholeA3000ImportAfterAnItemsImportFromANode(AdminAction.SHOW_IMPORT_DISPOSALS_A3000, IMPORT_APPRAISALS)
                .startsWith("Opciones de lectura: A3000{date=null, idRoot=null}"));
    }

    /**
     * Runs an items import from a node, which leaves its node in the shared a3000ReaderOptions, then starts the
     * action's import; returns that import's status info.
     */
    private String wholeA3000ImportAfterAnItemsImportFromANode(AdminAction action, ImportExportWorkType type) {
        signIn("importer", null);
        submitA3000(2, null);
        submitA3000(-1, "tfIdRoot:1234");
        assertTrue(lastInfo(IMPORT_ITEMS).contains("idRoot=00001234"));
        open(action);
        startBatch();
        return lastInfo(type);
    }

    @Test
    public void importFormRedirectsToTheImportPageWhileAnImportRuns() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        schedule(IMPORT_ITEMS, () -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            signIn("importer", null);
            open(AdminAction.SHOW_IMPORT_A3000);
            tester.assertRenderedPage(AdminPage.ImportPage.class);
            assertEquals(AdminAction.SHOW_IMPORT,
                    Director.get().getAction(tester.getLastRenderedPage().getPageParameters()));
        } finally {
            release.countDown();
        }
    }

    /** Opens the A3000 items form, picks the mode (index, or -1 to keep it), sets "field:value" if given, submits, waits. */
    private void submitA3000(int mode, String fieldValue) {
        if (mode >= 0) {
            open(AdminAction.SHOW_IMPORT_A3000);
        }
        FormTester form = tester.newFormTester("content:1:formAdd");
        if (mode >= 0) {
            form.select("group", mode);
        }
        if (fieldValue != null) {
            String[] field = fieldValue.split(":", 2);
            form.setValue("group:" + field[0], field[1]);
        }
        form.submit("import");
        waitForWorks();
    }

    private File upload(String name) throws Exception {
        Path file = Files.createTempDirectory("upload").resolve(name);
        Files.writeString(file, "contenido");
        return new File(file.toFile());
    }

    /** The content of the file the status info names in the reader's options (the pattern's group). */
    private static String readerFile(String info, String readerOptions) throws Exception {
        return Files.readString(Path.of(info.replaceAll("^Opciones de lectura: " + readerOptions + "\\..*", "$1")));
    }

    private String lastInfo(ImportExportWorkType type) {
        waitForWorks();
        WorkStatusDTO status = bean(WorkStatusService.class).getLastWorkStatus(type);
        return status == null ? null : status.getInfo();
    }
}
