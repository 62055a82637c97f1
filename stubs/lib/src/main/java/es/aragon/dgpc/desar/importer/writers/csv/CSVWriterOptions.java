/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.writers.csv;

import es.aragon.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.elbetor.core.resources.store.ResourcesStore;

/**
 * Options of the CSV writer: the file to write and the store to write it in, its columns, its
 * format and the search whose items it holds.
 */
public class CSVWriterOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Output formats.
     */
    public enum Format {
        /** Values separated by ';', quoted when needed, UTF-8. */
        CSV
    }

    private String csvFileName;
    private ResourcesStore resourcesStore;
    private List<CSVHeader> csvHeaders;
    private Format format = Format.CSV;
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
        this.csvHeaders = csvHeaders == null ? null : new ArrayList<>(csvHeaders);
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public List<SearchTerm> getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(List<SearchTerm> searchTerms) {
        this.searchTerms = searchTerms == null ? null : new ArrayList<>(searchTerms);
    }

    @Override
    public String toString() {
        return "CSVWriterOptions{csvFileName=" + csvFileName + ", format=" + format + ", csvHeaders=" + csvHeaders
                + ", searchTerms=" + searchTerms + "}";
    }
}
