// Stand-in: replaces the user directory entry of the host application's libraries.
package stubs.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A user of the data file: login and the roles held on each institution.
 */
public class UserRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String login;
    private final List<Grant> grants;

    public UserRecord(String login, List<Grant> grants) {
        this.login = login;
        this.grants = Collections.unmodifiableList(grants);
    }

    public String getLogin() {
        return login;
    }

    public List<Grant> getGrants() {
        return grants;
    }
}
