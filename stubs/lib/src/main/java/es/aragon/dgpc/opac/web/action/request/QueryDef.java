// Stand-in: replaces the catalogue's query definition of the host application's libraries.
package es.aragon.dgpc.opac.web.action.request;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A search: its terms. */
public class QueryDef implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The search with no terms (every item). */
    public static final QueryDef EMPTY = new QueryDef(List.of());

    private final ArrayList<SearchTerm> terms;

    public QueryDef(List<SearchTerm> terms) {
        this.terms = new ArrayList<>(terms);
    }

    /** A new mutable list of the terms. */
    public List<SearchTerm> getTerms() {
        return new ArrayList<>(terms);
    }
}
