// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

import java.util.Objects;

/** Argument checks. */
public final class Args {

    public static <T> T requireNonNull(T value, String name) {
        return Objects.requireNonNull(value, name);
    }
}
