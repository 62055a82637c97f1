// Stand-in: replaces the user authority entity of the host application's libraries.
package stubs.data;

import java.io.Serializable;

/**
 * A role a user holds on one institution.
 */
public class Grant implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String role;
    private final int institutionId;

    public Grant(String role, int institutionId) {
        this.role = role;
        this.institutionId = institutionId;
    }

    public String getRole() {
        return role;
    }

    public int getInstitutionId() {
        return institutionId;
    }

    @Override
    public String toString() {
        return role + "@" + institutionId;
    }
}
