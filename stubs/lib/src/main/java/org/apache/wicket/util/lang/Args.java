// Stand-in: replaces a helper that the host application's libraries add to Wicket 1.4, which lacks it.
package org.apache.wicket.util.lang;

/** Argument checks. */
public final class Args {

    /** The value, or an IllegalArgumentException when it is null. */
    public static <T> T notNull(T value, String name) {
        if (value == null) {
            // The message here is "<name> may not be null", unlike Wicket's own Args.notNull,
            // whose message reads "Argument '<name>' may not be null."
            throw new IllegalArgumentException(name + " may not be null");
        }
        return value;
    }
}
