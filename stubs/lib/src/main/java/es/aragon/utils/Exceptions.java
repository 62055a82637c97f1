// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

/** Exception helpers. */
public final class Exceptions {

    /** The innermost cause (the throwable itself when it has none). */
    public static Throwable getRootCause(Throwable throwable) {
        while (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable;
    }
}
