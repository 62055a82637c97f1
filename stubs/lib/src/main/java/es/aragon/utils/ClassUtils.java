// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.springframework.core.io.DefaultResourceLoader;

/** Class loader helpers. */
public final class ClassUtils {

    /** The UTF-8 text of a class path resource, given as classpath:/x, /x or x. */
    public static String readDocumentFromClassloader(String path) {
        try (InputStream in = new DefaultResourceLoader().getResource(path).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
