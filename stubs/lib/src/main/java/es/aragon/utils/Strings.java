// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

import java.util.ArrayList;
import java.util.List;

/** String helpers. */
public final class Strings {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The trimmed non-empty values between the separators. */
    public static List<String> parseListOfValues(String value, String separator) {
        List<String> values = new ArrayList<>();
        for (String part : value.split(separator)) {
            if (!part.isBlank()) {
                values.add(part.trim());
            }
        }
        return values;
    }
}
