// Stand-in: replaces the attachment service of the host application's libraries.
package es.aragon.dgpc.desar.service;

import es.aragon.utils.Profiler;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;

import stubs.data.CatalogueData;
import stubs.data.Item;

/**
 * Checks that the items' attachment files (paths relative to the data file) exist and can be
 * read, and reports the failures of the last check.
 */
public class AttachmentService {

    private static final Logger log = LoggerFactory.getLogger(AttachmentService.class);

    @Autowired
    private CatalogueData data;
    @Autowired
    private Profiler profiler;

    private volatile List<String> failures = Collections.emptyList();

    /** Checks every attachment of every item, keeping the failures as "itemId|path|reason". */
    public void verify(WorkInProgressListener listener) {
        profiler.profile("AttachmentService.verify", () -> verifyAll(listener));
    }

    private void verifyAll(WorkInProgressListener listener) {
        List<Item> items;
        synchronized (data) {
            items = new ArrayList<>(data.getItems());
        }
        items.sort(Comparator.comparingInt(Item::getId));
        int total = items.stream().mapToInt(i -> i.getAttachments().size()).sum();
        List<String> found = new ArrayList<>();
        int checked = 0;
        data.step(listener, "Verificados 0/" + total + " adjuntos");
        for (Item item : items) {
            for (String path : item.getAttachments()) {
                String reason = check(path);
                if (reason != null) {
                    found.add(item.getId() + "|" + path + "|" + reason);
                }
                data.step(listener, "Verificados " + ++checked + "/" + total + " adjuntos, " + found.size() + " errores");
            }
        }
        failures = Collections.unmodifiableList(found);
        log.info("Verified {} attachments, {} failures", total, found.size());
    }

    private String check(String path) {
        try {
            Resource resource = data.getDataFile().createRelative(path);
            if (!resource.exists()) {
                return "no existe";
            }
            return resource.isReadable() ? null : "no se puede leer";
        } catch (IOException e) {
            return "error: " + e.getMessage();
        }
    }

    /** A new temporary file with one line per failure of the last verification. */
    public File generateAttachmentReportFile() {
        return profiler.profile("AttachmentService.generateAttachmentReportFile", () -> {
            try {
                File report = File.createTempFile("informe-adjuntos-", ".txt");
                report.deleteOnExit();
                java.nio.file.Files.write(report.toPath(), failures, StandardCharsets.UTF_8);
                return report;
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot write the attachments report", e);
            }
        });
    }
}
