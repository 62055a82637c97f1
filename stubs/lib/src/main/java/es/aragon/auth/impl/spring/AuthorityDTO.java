/*
 * Stand-in: replaces the user authority (grant) type of the host application's libraries.
 */
package es.aragon.auth.impl.spring;

import java.io.Serializable;

/**
 * One grant of a user: a role ({@link #getName()}) held on an organization, the institution id
 * written as text ({@link #getOrganization()}).
 */
public class AuthorityDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String organization;

    public AuthorityDTO(String name, String organization) {
        this.name = name;
        this.organization = organization;
    }

    /**
     * @return the role name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the institution id, as text
     */
    public String getOrganization() {
        return organization;
    }

    @Override
    public String toString() {
        return name + "@" + organization;
    }
}
