/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.writers.csv.header;

import java.io.Serializable;
import java.util.Objects;
import java.util.TreeSet;

import stubs.data.Item;

/**
 * One column of an exported CSV: its name (the header row's text) and how its value is read
 * from an item.
 */
public final class CSVHeader implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The columns an item can be exported with.
     */
    public enum Column {
        /** The item's id. */
        ID("id") {
            @Override
            String read(Item item) {
                return String.valueOf(item.getId());
            }
        },
        /** The item's title. */
        TITLE("title") {
            @Override
            String read(Item item) {
                return item.getTitle();
            }
        },
        /** The item's state key. */
        STATE("state") {
            @Override
            String read(Item item) {
                return item.getState();
            }
        },
        /** The names of the authorities linked to the item, sorted, separated by ", ". */
        AUTHORITIES("authorities") {
            @Override
            String read(Item item) {
                return item.getAuthorities() == null ? "" : String.join(", ", new TreeSet<>(item.getAuthorities()));
            }
        };

        private final String columnName;

        Column(String columnName) {
            this.columnName = columnName;
        }

        /**
         * @return the name the column is selected and headed with
         */
        public String getColumnName() {
            return columnName;
        }

        abstract String read(Item item);
    }

    private final Column column;

    public CSVHeader(Column column) {
        this.column = Objects.requireNonNull(column, "column");
    }

    /**
     * @return the column's name, the text of its header
     */
    public String getName() {
        return column.getColumnName();
    }

    public Column getColumn() {
        return column;
    }

    /**
     * @param item an item
     * @return the column's value for that item; never null
     */
    public String valueOf(Item item) {
        String value = column.read(item);
        return value == null ? "" : value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CSVHeader && ((CSVHeader) other).column == column;
    }

    @Override
    public int hashCode() {
        return column.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
