package stubs.host;

import static org.junit.Assert.*;

import org.elbetor.admin.web.action.AdminAction;
import org.junit.Test;

import stubs.data.Item;

/** Jobs 1-7: the batch works started from their panels. */
public class BatchJobsTest extends AdminTestSupport {

    @Test
    public void reindexIndexesEveryItem() {
        signIn("admin", null);
        open(AdminAction.SHOW_REINDEX);
        startBatch();
        for (Item item : data.getItems()) {
            assertNotNull(item.getTitle(), item.getIndexedAt());
        }
    }
}
