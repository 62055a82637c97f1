// Stand-in: replaces the role helpers of the host application's libraries.
package es.aragon.auth.utils;

import es.aragon.auth.Role;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Stream;

/** Helpers for role arrays. */
public final class RoleUtils {

    /** Union of the arrays, in order of first appearance; nulls skipped. */
    public static Role[] join(Role[]... arrays) {
        return Stream.of(arrays).filter(Objects::nonNull).flatMap(Arrays::stream).filter(Objects::nonNull)
                .distinct().toArray(Role[]::new);
    }
}
