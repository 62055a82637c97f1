/*
 * Stand-in: replaces the security role type of the host application's libraries.
 */
package es.aragon.auth;

import java.io.Serializable;
import java.util.Objects;

/**
 * A security role, identified by its name.
 *
 * <p>Spring turns a text such as {@code "ADMIN,IMPORT"} into a {@code Role[]} through its
 * conversion service: the text is split on commas and each trimmed part goes through the
 * {@link #Role(String)} constructor.</p>
 */
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    /**
     * @param name the role name; neither null nor blank
     */
    public Role(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("A role needs a name");
        }
        this.name = name.trim();
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Role)) {
            return false;
        }
        return name.equals(((Role) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
