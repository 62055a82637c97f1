// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.writers.csv.header;

import java.util.Locale;
import java.util.TreeSet;
import java.util.function.Function;

import stubs.data.Item;

/** A column of an exported CSV: its header text and its value for an item. */
public enum CSVHeader {
    ID(item -> String.valueOf(item.getId())),
    TITLE(Item::getTitle),
    STATE(Item::getState),
    AUTHORITIES(item -> String.join(", ", new TreeSet<>(item.getAuthorities())));

    private final Function<Item, String> reader;

    CSVHeader(Function<Item, String> reader) {
        this.reader = reader;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String read(Item item) {
        String value = reader.apply(item);
        return value == null ? "" : value;
    }
}
