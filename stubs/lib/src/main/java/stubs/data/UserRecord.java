// Stand-in: replaces the user directory entry of the host application's libraries.
package stubs.data;

import java.io.Serializable;
import java.util.List;

/** A user: login and the roles held on each institution. */
public record UserRecord(String login, List<Grant> grants) implements Serializable {

    public String getLogin() {
        return login;
    }

    public List<Grant> getGrants() {
        return grants;
    }
}
