// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.readers.xls;

import java.io.Serializable;

/** Options of the spreadsheet reader: the file and the entry to start at. */
public class GenericXLSReaderOptions implements Serializable {

    private String inputFilePath;
    private int currentEntry;

    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    public void setCurrentEntry(int currentEntry) {
        this.currentEntry = currentEntry;
    }

    @Override
    public String toString() {
        return "XLS{file=" + inputFilePath + ", entry=" + currentEntry + "}";
    }
}
