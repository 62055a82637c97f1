// Stand-in: replaces the attachment service of the host application's libraries.
package es.aragon.dgpc.desar.service;

import es.aragon.utils.Profiler;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.beans.factory.annotation.Autowired;

import stubs.data.CatalogueData;

/** Checks that the items' attachment files (relative to the data file) can be read, and reports the failures. */
public class AttachmentService {

    @Autowired
    private CatalogueData data;
    @Autowired
    private Profiler profiler;

    private volatile List<String> failures = List.of();

    /** Checks every attachment, keeping the failures as "itemId|path". */
    public void verify(WorkInProgressListener listener) {
        profiler.profile("AttachmentService.verify", () -> {
            List<String> attachments = new ArrayList<>();
            List<String> found = new ArrayList<>();
            data.search(List.of()).forEach(i -> i.getAttachments().forEach(path -> attachments.add(i.getId() + "|" + path)));
            data.steps(listener, "Verificados %d/%d adjuntos", attachments, a -> {
                if (!readable(a.substring(a.indexOf('|') + 1))) {
                    found.add(a);
                }
            });
            failures = found;
        });
    }

    private boolean readable(String path) {
        try {
            return data.getDataFile().createRelative(path).isReadable();
        } catch (IOException e) {
            return false;
        }
    }

    /** A new temporary file with one line per failure of the last verification. */
    public File generateAttachmentReportFile() {
        try {
            File report = File.createTempFile("informe-adjuntos-", ".txt");
            return Files.write(report.toPath(), failures).toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
