// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Class loader helpers.
 */
public final class ClassUtils {

    private ClassUtils() {
    }

    /**
     * The text (UTF-8) of a class path resource, given as {@code classpath:/x}, {@code /x} or
     * {@code x}.
     *
     * @throws IllegalArgumentException when there is no such resource
     */
    public static String readDocumentFromClassloader(String path) {
        String name = path.startsWith("classpath:") ? path.substring("classpath:".length()) : path;
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null || loader.getResource(name) == null) {
            loader = ClassUtils.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalArgumentException("No class path resource " + path);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read class path resource " + path, e);
        }
    }
}
