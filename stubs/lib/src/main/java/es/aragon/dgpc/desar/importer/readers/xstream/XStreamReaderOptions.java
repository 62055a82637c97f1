/*
 * Stand-in: replaces the import/export engine of the host application's libraries.
 */
package es.aragon.dgpc.desar.importer.readers.xstream;

import java.io.Serializable;

/**
 * Options of the XML reader: the file to read and its encoding.
 */
public class XStreamReaderOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private String inputFilePath;
    private String inputFileEncoding;

    public String getInputFilePath() {
        return inputFilePath;
    }

    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    public String getInputFileEncoding() {
        return inputFileEncoding;
    }

    public void setInputFileEncoding(String inputFileEncoding) {
        this.inputFileEncoding = inputFileEncoding;
    }

    @Override
    public String toString() {
        return "XStreamReaderOptions{inputFilePath=" + inputFilePath + ", inputFileEncoding=" + inputFileEncoding + "}";
    }
}
