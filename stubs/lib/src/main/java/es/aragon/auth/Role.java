// Stand-in: replaces the security role type of the host application's libraries.
package es.aragon.auth;

import java.io.Serializable;

/** A security role, identified by its name (Spring converts "A,B" into Role[] through this constructor). */
public class Role implements Serializable {

    private final String name;

    public Role(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Role && name.equals(((Role) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
