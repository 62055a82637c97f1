// Stand-in: replaces the search engine of the host application's libraries.
package es.aragon.dgpc.opac.sengine;

/** Builds search terms. */
public final class SearchTermFactory {

    public static SearchTerm createSearchTerm(SearchTermType type, String value) {
        return new SearchTerm(type, value);
    }
}
