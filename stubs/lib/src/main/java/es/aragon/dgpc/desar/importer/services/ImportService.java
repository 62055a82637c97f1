/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.services;

import commonj.work.Work;
import commonj.work.WorkManager;

import es.aragon.dgpc.desar.importer.readers.nuba.NubaReaderOptions;
import es.aragon.dgpc.desar.importer.writers.csv.CSVWriterOptions;
import es.aragon.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.aragon.dgpc.opac.sengine.SearchTerm;
import es.aragon.dgpc.opac.service.SearchService;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.elbetor.commons.workstatus.service.work.WorkWithType;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.ByteArrayResource;

import stubs.data.Item;

/**
 * A plain stand-in for the import/export engine: runs an import or an export as a background
 * work of the work manager, followed through the work status service.
 *
 * <p>The work reads the Spring beans document it is given into a context whose beans are looked
 * up in the application context when it doesn't define them, with the option beans of the call
 * registered under their keys. The document says which beans are the reader's and the writer's
 * options, naming them (or aliasing them) {@value #READER_OPTIONS} and {@value #WRITER_OPTIONS}.
 * The work's status shows both options. An {@link ImportExportWorkType#EXPORT_ITEMS} work also
 * writes the CSV file its {@link CSVWriterOptions} describe: one row per item of the search,
 * values separated by {@code ;} and quoted when needed, UTF-8. The import works read and write
 * nothing else.</p>
 */
public class ImportService implements ApplicationContextAware {

    /** Bean name of the reader's options in the work's context. */
    public static final String READER_OPTIONS = "reader.options";
    /** Bean name of the writer's options in the work's context. */
    public static final String WRITER_OPTIONS = "writer.options";

    private static final Logger log = LoggerFactory.getLogger(ImportService.class);

    private static final String NO_OPTIONS = "ninguna";
    private static final char SEPARATOR = ';';
    private static final String LINE_END = "\r\n";
    private static final int PROGRESS_EVERY = 100;

    private WorkManager workManager;
    private WorkListenerFactory workListenerFactory;
    private SearchService searchService;
    private ApplicationContext applicationContext;

    public void setWorkManager(WorkManager workManager) {
        this.workManager = workManager;
    }

    public void setWorkListenerFactory(WorkListenerFactory workListenerFactory) {
        this.workListenerFactory = workListenerFactory;
    }

    /**
     * Optional: without it, exports look the search service up in the application context.
     *
     * @param searchService the search service
     */
    public void setSearchService(SearchService searchService) {
        this.searchService = searchService;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Schedules an import or export work.
     *
     * @param type        the work's type
     * @param springXML   a Spring beans document naming the reader's and writer's options
     * @param optionBeans option beans by name, registered in the work's context
     * @throws IllegalArgumentException when the document is missing
     */
    public void importExportProcess(ImportExportWorkType type, String springXML, Map<String, Object> optionBeans) {
        Objects.requireNonNull(type, "type");
        if (springXML == null || springXML.trim().isEmpty()) {
            throw new IllegalArgumentException("No Spring context document for the " + type + " work");
        }
        Map<String, Object> options = optionBeans == null ? Collections.emptyMap() : new LinkedHashMap<>(optionBeans);
        log.info("Scheduling a {} work with options {}", type, options.keySet());
        try {
            WorkInProgressListener listener = workListenerFactory.newInstance(type);
            workManager.schedule(new ImportExportWork(type, springXML, options, listener), listener);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Can't schedule the " + type + " work", e);
        }
    }

    private SearchService searchService() {
        if (searchService != null) {
            return searchService;
        }
        if (applicationContext == null) {
            throw new IllegalStateException("No search service for the export");
        }
        return applicationContext.getBean(SearchService.class);
    }

    /**
     * A new context for a work: its bean factory has the application context as parent (beans the
     * document doesn't define come from there), but it is not a child application context, so its
     * refresh and close events don't reach the application's listeners.
     */
    private GenericApplicationContext newWorkContext() {
        DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory(applicationContext);
        GenericApplicationContext context = new GenericApplicationContext(beanFactory);
        if (applicationContext != null && applicationContext.getClassLoader() != null) {
            context.setClassLoader(applicationContext.getClassLoader());
        }
        return context;
    }

    private static String describe(Object options) {
        return options == null ? NO_OPTIONS : options.toString();
    }

    private static Object optionalBean(GenericApplicationContext context, String name) {
        return context.containsBean(name) ? context.getBean(name) : null;
    }

    /**
     * One import or export run.
     */
    private final class ImportExportWork implements Work, WorkWithType {

        private final ImportExportWorkType type;
        private final String springXML;
        private final Map<String, Object> options;
        private WorkInProgressListener workListener;

        ImportExportWork(ImportExportWorkType type, String springXML, Map<String, Object> options,
                WorkInProgressListener workListener) {
            this.type = type;
            this.springXML = springXML;
            this.options = options;
            this.workListener = workListener;
        }

        @Override
        public void run() {
            log.info("{} work started", type);
            try (GenericApplicationContext context = newWorkContext()) {
                XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(context);
                reader.loadBeanDefinitions(new ByteArrayResource(springXML.getBytes(StandardCharsets.UTF_8),
                        "context of the " + type + " work"));
                for (Map.Entry<String, Object> option : options.entrySet()) {
                    if (option.getValue() == null) {
                        log.warn("{} work: option '{}' has no value, left out", type, option.getKey());
                        continue;
                    }
                    context.getBeanFactory().registerSingleton(option.getKey(), option.getValue());
                }
                context.refresh();

                Object readerOptions = optionalBean(context, READER_OPTIONS);
                Object writerOptions = optionalBean(context, WRITER_OPTIONS);
                String info = "Opciones de lectura: " + describe(readerOptions) + ". Opciones de escritura: "
                        + describe(writerOptions) + ".";
                setInfo(info);
                log.info("{} work: {}", type, info);

                if (type == ImportExportWorkType.EXPORT_ITEMS) {
                    export(info, readerOptions, writerOptions);
                }
            }
            log.info("{} work ended", type);
        }

        private void export(String info, Object readerOptions, Object writerOptions) {
            if (!(writerOptions instanceof CSVWriterOptions)) {
                throw new IllegalStateException("The export needs CSV writer options as '" + WRITER_OPTIONS
                        + "', not " + describe(writerOptions));
            }
            CSVWriterOptions csv = (CSVWriterOptions) writerOptions;
            String fileName = csv.getCsvFileName();
            ResourcesStore store = csv.getResourcesStore();
            List<CSVHeader> headers = csv.getCsvHeaders();
            if (fileName == null || fileName.isEmpty() || store == null || headers == null || headers.isEmpty()) {
                throw new IllegalStateException("The CSV writer options need a file name, a store and columns: " + csv);
            }
            List<SearchTerm> terms = Optional.ofNullable(csv.getSearchTerms())
                    .orElseGet(() -> readerOptions instanceof NubaReaderOptions
                            && ((NubaReaderOptions) readerOptions).getSearchTerms() != null
                            ? ((NubaReaderOptions) readerOptions).getSearchTerms()
                            : Collections.emptyList());
            List<Item> items = searchService().search(terms);
            log.info("Exporting {} items to '{}' in {}", items.size(), fileName, store);

            int rows = 0;
            try (OutputStream out = store.create(fileName);
                 Writer writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
                List<String> names = new ArrayList<>();
                for (CSVHeader header : headers) {
                    names.add(header.getName());
                }
                writeRow(writer, names);
                for (Item item : items) {
                    List<String> values = new ArrayList<>();
                    for (CSVHeader header : headers) {
                        values.add(header.valueOf(item));
                    }
                    writeRow(writer, values);
                    rows++;
                    if (rows % PROGRESS_EVERY == 0) {
                        setInfo(info + " Exportadas " + rows + " de " + items.size() + " filas.");
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Can't write '" + fileName + "'", e);
            }
            setInfo(info + " Exportadas " + rows + " filas a '" + fileName + "'.");
            log.info("Exported {} rows to '{}'", rows, fileName);
        }

        private void setInfo(String info) {
            if (workListener != null) {
                workListener.setInfo(info);
            }
        }

        @Override
        public boolean isDaemon() {
            return false;
        }

        @Override
        public void release() {
        }

        @Override
        public WorkInProgressListener getWorkListener() {
            return workListener;
        }

        @Override
        public void setWorkListener(WorkInProgressListener workListener) {
            this.workListener = workListener;
        }

        @Override
        public Optional<WorkType> getWorkType() {
            return Optional.of(type);
        }

        @Override
        public String toString() {
            return "ImportExportWork{" + type + ", options=" + options.keySet() + "}";
        }
    }

    private static void writeRow(Writer writer, List<String> values) throws IOException {
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                writer.write(SEPARATOR);
            }
            writer.write(quoteIfNeeded(values.get(i)));
        }
        writer.write(LINE_END);
    }

    /**
     * Quotes a value holding the separator, a quote, a line break or surrounding spaces; quotes
     * inside are doubled.
     */
    static String quoteIfNeeded(String value) {
        if (value == null) {
            return "";
        }
        boolean needsQuotes = value.indexOf(SEPARATOR) >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0
                || value.indexOf('\r') >= 0 || (!value.isEmpty()
                && (Character.isWhitespace(value.charAt(0)) || Character.isWhitespace(value.charAt(value.length() - 1))));
        return needsQuotes ? '"' + value.replace("\"", "\"\"") + '"' : value;
    }
}
