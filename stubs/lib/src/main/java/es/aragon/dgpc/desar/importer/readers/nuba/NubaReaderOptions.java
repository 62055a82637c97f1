// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.readers.nuba;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.io.Serializable;
import java.util.List;

/** Options of the catalogue reader: the search whose items it reads. */
public class NubaReaderOptions implements Serializable {

    private List<SearchTerm> searchTerms;

    public void setSearchTerms(List<SearchTerm> searchTerms) {
        this.searchTerms = searchTerms;
    }

    @Override
    public String toString() {
        return "Nuba{terms=" + searchTerms + "}";
    }
}
