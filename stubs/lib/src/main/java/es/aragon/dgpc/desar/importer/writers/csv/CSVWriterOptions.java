// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.writers.csv;

import es.aragon.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.io.Serializable;
import java.util.List;

import org.elbetor.core.resources.store.ResourcesStore;

/** Options of the CSV writer: file name and store, columns, format and the search whose items it writes. */
public class CSVWriterOptions implements Serializable {

    public enum Format { CSV }

    private String csvFileName;
    private ResourcesStore resourcesStore;
    private List<CSVHeader> csvHeaders;
    private Format format;
    private List<SearchTerm> searchTerms;

    public String getCsvFileName() {
        return csvFileName;
    }

    public void setCsvFileName(String csvFileName) {
        this.csvFileName = csvFileName;
    }

    public ResourcesStore getResourcesStore() {
        return resourcesStore;
    }

    public void setResourcesStore(ResourcesStore resourcesStore) {
        this.resourcesStore = resourcesStore;
    }

    public List<CSVHeader> getCsvHeaders() {
        return csvHeaders;
    }

    public void setCsvHeaders(List<CSVHeader> csvHeaders) {
        this.csvHeaders = csvHeaders;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public List<SearchTerm> getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(List<SearchTerm> searchTerms) {
        this.searchTerms = searchTerms;
    }

    @Override
    public String toString() {
        return "CSV{file=" + csvFileName + ", format=" + format + ", columns=" + csvHeaders
                + ", terms=" + searchTerms + "}";
    }
}
