/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.readers.xls;

import java.io.Serializable;

/**
 * Options of the spreadsheet reader: the file to read and the sheet (entry) to start at.
 */
public class GenericXLSReaderOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String inputFilePath;
    private int currentEntry;

    public String getInputFilePath() {
        return inputFilePath;
    }

    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    public int getCurrentEntry() {
        return currentEntry;
    }

    public void setCurrentEntry(int currentEntry) {
        this.currentEntry = currentEntry;
    }

    @Override
    public String toString() {
        return "GenericXLSReaderOptions{inputFilePath=" + inputFilePath + ", currentEntry=" + currentEntry + "}";
    }
}
