// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

/**
 * Exception helpers.
 */
public final class Exceptions {

    private Exceptions() {
    }

    /** The innermost cause of the throwable (the throwable itself when it has none). */
    public static Throwable getRootCause(Throwable throwable) {
        Throwable root = throwable;
        while (root != null && root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }
}
