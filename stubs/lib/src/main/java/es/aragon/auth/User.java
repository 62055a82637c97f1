// Stand-in: replaces the authenticated user type of the host application's libraries.
package es.aragon.auth;

import java.io.Serializable;

/** A user of the application, identified by its login. */
public class User implements Serializable {

    private final String login;

    public User(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    @Override
    public String toString() {
        return login;
    }
}
