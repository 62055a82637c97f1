/*
 * Stand-in: replaces the role helpers of the host application's libraries.
 */
package es.aragon.auth.utils;

import es.aragon.auth.Role;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Helpers for role arrays.
 */
public final class RoleUtils {

    private RoleUtils() {
    }

    /**
     * Union of the given role arrays: each role once, in the order it first appears. Null arrays
     * and null roles are skipped.
     *
     * @param arrays role arrays, any of them null
     * @return a new array, empty when there is no role at all
     */
    public static Role[] join(Role[]... arrays) {
        Set<Role> union = new LinkedHashSet<>();
        if (arrays != null) {
            for (Role[] roles : arrays) {
                if (roles == null) {
                    continue;
                }
                for (Role role : roles) {
                    if (role != null) {
                        union.add(role);
                    }
                }
            }
        }
        return union.toArray(new Role[0]);
    }
}
