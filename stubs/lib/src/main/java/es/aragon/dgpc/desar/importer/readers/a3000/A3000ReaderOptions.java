// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.readers.a3000;

import java.io.Serializable;
import java.util.Date;

/** Options of the A3000 reader (bean a3000ReaderOptions): full import, or since a date, or under a node id. */
public class A3000ReaderOptions implements Serializable {

    private Date dateToImport;
    private String idRoot;

    public void reset() {
        dateToImport = null;
        idRoot = null;
    }

    public void setDateToImport(Date dateToImport) {
        this.dateToImport = dateToImport;
    }

    public void setIdRoot(String idRoot) {
        this.idRoot = idRoot;
    }

    @Override
    public String toString() {
        return "A3000{date=" + dateToImport + ", idRoot=" + idRoot + "}";
    }
}
