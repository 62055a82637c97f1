/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.readers.a3000;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Options of the A3000 reader (a Spring bean, {@code a3000ReaderOptions}, that the A3000 import
 * contexts name as their reader's options): a full import when neither is set, else the items
 * changed since a date or the items under a node id.
 */
public class A3000ReaderOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date dateToImport;
    private String idRoot;

    /**
     * Clears the date and the node id (a full import).
     */
    public synchronized void reset() {
        dateToImport = null;
        idRoot = null;
    }

    public synchronized Date getDateToImport() {
        return dateToImport == null ? null : new Date(dateToImport.getTime());
    }

    public synchronized void setDateToImport(Date dateToImport) {
        this.dateToImport = dateToImport == null ? null : new Date(dateToImport.getTime());
    }

    public synchronized String getIdRoot() {
        return idRoot;
    }

    public synchronized void setIdRoot(String idRoot) {
        this.idRoot = idRoot;
    }

    @Override
    public synchronized String toString() {
        String date = dateToImport == null ? null : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(dateToImport);
        return "A3000ReaderOptions{dateToImport=" + date + ", idRoot=" + idRoot + "}";
    }
}
