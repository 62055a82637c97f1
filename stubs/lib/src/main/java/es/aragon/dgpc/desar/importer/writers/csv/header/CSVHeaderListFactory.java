// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.writers.csv.header;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** Builds the columns of an export from comma separated column names. */
public final class CSVHeaderListFactory {

    public static List<CSVHeader> listOf(String commaSeparatedColumns) {
        return Arrays.stream(commaSeparatedColumns.split(","))
                .map(name -> CSVHeader.valueOf(name.trim().toUpperCase(Locale.ROOT))).collect(Collectors.toList());
    }
}
