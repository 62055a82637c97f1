// Stand-in: replaces the utilities of the host application's libraries.
package es.aragon.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The values between the separators, trimmed, leaving out empty ones (none for null). */
    public static List<String> parseListOfValues(String value, String separator) {
        List<String> values = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(Pattern.quote(separator))) {
                if (!part.trim().isEmpty()) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }
}
