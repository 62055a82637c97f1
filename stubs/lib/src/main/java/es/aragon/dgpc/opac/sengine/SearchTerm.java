// Stand-in: replaces the search engine of the host application's libraries.
package es.aragon.dgpc.opac.sengine;

import java.io.Serializable;
import java.util.Objects;

/**
 * One condition of a search: a type and its value.
 */
public class SearchTerm implements Serializable {

    private static final long serialVersionUID = 1L;

    private final SearchTermType type;
    private final String value;

    public SearchTerm(SearchTermType type, String value) {
        this.type = Objects.requireNonNull(type, "type");
        this.value = Objects.requireNonNull(value, "value");
    }

    public SearchTermType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchTerm && ((SearchTerm) o).type == type && ((SearchTerm) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return type + "=" + value;
    }
}
