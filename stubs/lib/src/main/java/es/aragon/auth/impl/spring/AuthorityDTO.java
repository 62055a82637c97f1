// Stand-in: replaces the user authority (grant) type of the host application's libraries.
package es.aragon.auth.impl.spring;

import java.io.Serializable;

/** One grant of a user: a role name held on an organization (an institution id as text). */
public class AuthorityDTO implements Serializable {

    private final String name;
    private final String organization;

    public AuthorityDTO(String name, String organization) {
        this.name = name;
        this.organization = organization;
    }

    public String getName() {
        return name;
    }

    public String getOrganization() {
        return organization;
    }
}
