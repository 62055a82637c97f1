/*
 * Variant of the spreadsheet import panel for XML input. It keeps the upload, writer options and
 * redirect flow, and supplies its own preference key, Spring context and XStream reader options.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.desar.importer.readers.xstream.XStreamReaderOptions;

import java.io.File;
import java.util.Map;

/** Importa datos del desar en formato xml (de forma similar a xls solo que
 *  disponiendo de mas información.
 *
 */
public class ImportFromFileXMLPanel extends ImportFromFileXLSPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Hides the parent's readerOptions field. configureReader here fills this object, sets UTF-8
     * encoding and registers it under xstreamReader.options.
     */
    private final XStreamReaderOptions readerOptions = new XStreamReaderOptions();

    public ImportFromFileXMLPanel(String id) {
        super(id);

    }

    @Override
    protected String userPreferenceWriterName() {
        return "importXml.writerOptions";
    }

    @Override
    protected String getSpringXMLConfigFilePath() {
        return "impexp/context-import-xstream.xml";
    }

    @Override
    protected void configureReader(Map<String, Object> importOptionsBeans,
            File xmlFile) {
        readerOptions.setInputFilePath(xmlFile.getAbsolutePath());
        readerOptions.setInputFileEncoding("UTF-8");
        importOptionsBeans.put("xstreamReader.options", readerOptions);
    }

}
