// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.services;

import commonj.work.WorkException;
import commonj.work.WorkManager;

import es.aragon.dgpc.desar.importer.writers.csv.CSVWriterOptions;
import es.aragon.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.aragon.dgpc.opac.service.SearchService;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.QueuedWork;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.ByteArrayResource;

import stubs.data.Item;

/** Runs imports and exports as background works showing their options; an export writes its CSV. */
public class ImportService implements ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(ImportService.class);

    private WorkManager workManager;
    private WorkListenerFactory workListenerFactory;
    private ApplicationContext applicationContext;

    public void setWorkManager(WorkManager workManager) {
        this.workManager = workManager;
    }

    public void setWorkListenerFactory(WorkListenerFactory workListenerFactory) {
        this.workListenerFactory = workListenerFactory;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Schedules a work that loads springXML, with the option beans as singletons, beside the application context. */
    public void importExportProcess(ImportExportWorkType type, String springXML, Map<String, Object> optionBeans) {
        try {
            WorkInProgressListener listener = workListenerFactory.newInstance(type);
            workManager.schedule(new QueuedWork(type, null, listener) {
                @Override
                protected void runInnerWork() {
                    DefaultListableBeanFactory beans = new DefaultListableBeanFactory(applicationContext);
                    new XmlBeanDefinitionReader(beans).loadBeanDefinitions(
                            new ByteArrayResource(springXML.getBytes(StandardCharsets.UTF_8)));
                    optionBeans.forEach(beans::registerSingleton);
                    Object reader = beans.containsBean("reader.options") ? beans.getBean("reader.options") : null;
                    Object writer = beans.containsBean("writer.options") ? beans.getBean("writer.options") : null;
                    String info = "Opciones de lectura: " + Objects.toString(reader, "ninguna")
                            + ". Opciones de escritura: " + Objects.toString(writer, "ninguna") + ".";
                    log.info("{} work: {}", type, info);
                    getWorkListener().setInfo(info);
                    if (type == ImportExportWorkType.EXPORT_ITEMS) {
                        int rows = export((CSVWriterOptions) writer);
                        getWorkListener().setInfo(info + " Exportadas " + rows + " filas.");
                    }
                }
            }, listener);
        } catch (WorkException e) {
            throw new IllegalStateException(e);
        }
    }

    private int export(CSVWriterOptions csv) {
        List<Item> items = applicationContext.getBean(SearchService.class)
                .search(csv.getSearchTerms() == null ? Collections.emptyList() : csv.getSearchTerms());
        try (Writer out = new OutputStreamWriter(csv.getResourcesStore().create(csv.getCsvFileName()),
                StandardCharsets.UTF_8)) {
            out.write(row(csv, CSVHeader::getName));
            for (Item item : items) {
                out.write(row(csv, header -> header.read(item)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return items.size();
    }

    private static String row(CSVWriterOptions csv, Function<CSVHeader, String> value) {
        return csv.getCsvHeaders().stream().map(value)
                .map(v -> v.matches("(?s).*[;\"\r\n].*") ? '"' + v.replace("\"", "\"\"") + '"' : v)
                .collect(Collectors.joining(";", "", "\r\n"));
    }
}
