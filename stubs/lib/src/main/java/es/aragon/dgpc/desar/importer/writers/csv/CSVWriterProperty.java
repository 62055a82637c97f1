// Stand-in: replaces the CSV writer settings of the host application's libraries.
package es.aragon.dgpc.desar.importer.writers.csv;

import org.elbetor.core.settings.NubaProperty;

/** Settings of the CSV export: the format's name and the comma separated columns. */
public final class CSVWriterProperty {

    public static final NubaProperty<String> CSV_WRITER_OUTPUT_FORMAT =
            new NubaProperty.Builder<String>("csv.writer.outputFormat").defaultValue("CSV").build();

    public static final NubaProperty<String> CSV_WRITER_COLUMNS_SELECTOR =
            new NubaProperty.Builder<String>("csv.writer.columnsSelector").defaultValue("id,title,state,authorities").build();
}
