// Stand-in: replaces the search engine of the host application's libraries.
package es.aragon.dgpc.opac.sengine;

/** Kinds of search term: an item state key, or a text the title contains (case aside). */
public enum SearchTermType {
    STATE, TEXT
}
