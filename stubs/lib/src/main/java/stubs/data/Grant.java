// Stand-in: replaces the user authority entity of the host application's libraries.
package stubs.data;

import java.io.Serializable;

/** A role a user holds on one institution. */
public record Grant(String role, int institutionId) implements Serializable {

    public String getRole() {
        return role;
    }

    public int getInstitutionId() {
        return institutionId;
    }
}
