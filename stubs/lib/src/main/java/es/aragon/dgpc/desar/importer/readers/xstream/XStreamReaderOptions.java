// Stand-in: replaces the import/export engine of the host application's libraries.
package es.aragon.dgpc.desar.importer.readers.xstream;

import java.io.Serializable;

/** Options of the XML reader: the file and its encoding. */
public class XStreamReaderOptions implements Serializable {

    private String inputFilePath;
    private String inputFileEncoding;

    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    public void setInputFileEncoding(String inputFileEncoding) {
        this.inputFileEncoding = inputFileEncoding;
    }

    @Override
    public String toString() {
        return "XML{file=" + inputFilePath + ", encoding=" + inputFileEncoding + "}";
    }
}
