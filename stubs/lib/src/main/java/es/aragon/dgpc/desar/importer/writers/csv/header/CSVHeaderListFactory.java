/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.writers.csv.header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

/**
 * Builds the columns of an export from a column selector text.
 */
public final class CSVHeaderListFactory {

    private CSVHeaderListFactory() {
    }

    /**
     * @param commaSeparatedColumns column names separated by commas, for instance
     *                              {@code "id,title,state,authorities"}; case and spaces around
     *                              the names don't matter
     * @return a new list with one header per name, in the given order
     * @throws IllegalArgumentException when a name is unknown or there is no name at all
     */
    public static List<CSVHeader> listOf(String commaSeparatedColumns) {
        List<CSVHeader> headers = new ArrayList<>();
        if (commaSeparatedColumns != null) {
            for (String part : commaSeparatedColumns.split(",")) {
                String name = part.trim();
                if (!name.isEmpty()) {
                    headers.add(new CSVHeader(columnNamed(name)));
                }
            }
        }
        if (headers.isEmpty()) {
            throw new IllegalArgumentException("No CSV columns in '" + commaSeparatedColumns + "'; known columns: "
                    + knownColumns());
        }
        return headers;
    }

    private static CSVHeader.Column columnNamed(String name) {
        String wanted = name.toLowerCase(Locale.ROOT);
        for (CSVHeader.Column column : CSVHeader.Column.values()) {
            if (column.getColumnName().equals(wanted)) {
                return column;
            }
        }
        throw new IllegalArgumentException("Unknown CSV column '" + name + "'; known columns: " + knownColumns());
    }

    private static String knownColumns() {
        StringJoiner names = new StringJoiner(", ");
        for (CSVHeader.Column column : CSVHeader.Column.values()) {
            names.add(column.getColumnName());
        }
        return names.toString();
    }
}
