// Stand-in: replaces the search engine of the host application's libraries.
package es.aragon.dgpc.opac.sengine;

import java.io.Serializable;

/** One condition of a search: a type and its value. */
public record SearchTerm(SearchTermType type, String value) implements Serializable {

    public SearchTermType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
