package stubs.host;

import static org.junit.Assert.*;

import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.sengine.SearchTermType;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.elbetor.admin.service.AdminService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;
import org.junit.Test;

import stubs.data.Item;

/** Jobs 1-7: the batch works started from their panels. */
public class BatchJobsTest extends AdminTestSupport {

    private static final String FAILURE = "1|attachments/carta-goya-reverso.pdf";

    @Test
    public void reindexIndexesEveryItem() {
        signIn("admin", null);
        open(AdminAction.SHOW_REINDEX);
        startBatch();
        for (Item item : data.getItems()) {
            assertNotNull(item.getTitle(), item.getIndexedAt());
        }
    }

    @Test
    public void reindexOfAQueryIndexesItsItemsFromTheFirstResult() {
        bean(AdminService.class).indexItems(List.of(new SearchTerm(SearchTermType.TEXT, "goya")), 1);
        waitForWorks();
        assertEquals(List.of(6), ids(data.getItems().stream().filter(i -> i.getIndexedAt() != null)));
    }

    @Test
    public void purgeItemsRemovesOnlyTheDeletedOnes() {
        signIn("admin", null);
        open(AdminAction.SHOW_PURGEITEMS);
        startBatch();
        assertEquals(List.of(1, 2, 3, 5, 7), ids(data.getItems().stream()));
    }

    @Test
    public void purgeAuthoritiesKeepsOnlyTheUsedOnes() {
        signIn("admin", null);
        open(AdminAction.SHOW_PURGEAUTHORITIES);
        startBatch();
        assertEquals(Set.of("Goya", "Costa"), data.getAuthorities());
    }

    @Test
    public void synchronizeAuthoritiesLinksItemsToTheAuthoritiesTheirTitlesName() {
        signIn("admin", null);
        open(AdminAction.SHOW_SYNC_AUTHORITIES);
        startBatch();
        assertEquals(Set.of("Goya", "Zapater"), data.getItems().get(0).getAuthorities());
        assertEquals(Set.of("Pignatelli"), data.getItems().get(2).getAuthorities());
    }

    @Test
    public void verifyAttachmentsRecordsTheUnreadableOne() throws Exception {
        signIn("admin", null);
        open(AdminAction.SHOW_IMAGES);
        startBatch();
        assertEquals(List.of(FAILURE),
                Files.readAllLines(bean(AdminService.class).generateAttachmentsReportFile().toPath()));
    }

    @Test
    public void downloadReportAnswersTheFailures() {
        bean(AdminService.class).attachmentsVerify();
        waitForWorks();
        signIn("admin", null);
        open(AdminAction.SHOW_IMAGES);
        tester.newFormTester("content:2:downloadReportForm").submit();
        assertEquals(FAILURE, tester.getServletResponse().getDocument().trim());
        assertTrue(tester.getServletResponse().getHeader("Content-Disposition").contains("informe-adjuntos-"));
    }

    @Test
    public void batchRunsOncePerRequestedTenant() {
        signIn("admin", "HUE");
        open(AdminAction.SHOW_PURGEAUTHORITIES, EmptyActionRequest.getInstance(), "tenant=HUE,TER");
        startBatch();
        List<WorkStatusDTO> works = bean(WorkStatusService.class).findAll();
        assertEquals(2, works.size());
        for (WorkStatusDTO work : works) {
            assertEquals(AdminWorkType.PURGEAUTHORITIES_PROCESS.name(), work.getWorkType());
        }
        assertEquals(Set.of("HUE", "TER"), works.stream().map(WorkStatusDTO::getTenant).collect(Collectors.toSet()));
    }

    private static List<Integer> ids(Stream<Item> items) {
        return items.map(Item::getId).collect(Collectors.toList());
    }
}
