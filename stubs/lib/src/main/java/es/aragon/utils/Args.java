// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

/**
 * Argument checks.
 */
public final class Args {

    private Args() {
    }

    /** The value, or a NullPointerException naming the argument when it is null. */
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
