// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers. */
public final class Streams {

    /** Copies the rest of the input to the output, closing neither. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }
}
