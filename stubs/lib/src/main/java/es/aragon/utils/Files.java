// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** File helpers. */
public final class Files {

    /** A new empty temporary directory. */
    public static File createTempDirectory() {
        try {
            return java.nio.file.Files.createTempDirectory("admin").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
