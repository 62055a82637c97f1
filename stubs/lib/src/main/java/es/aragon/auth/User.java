/*
 * Stand-in: replaces the authenticated user type of the host application's libraries.
 */
package es.aragon.auth;

import java.io.Serializable;
import java.util.Objects;

/**
 * A user of the application, identified by its login.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String login;

    /**
     * @param login the user's login; not null
     */
    public User(String login) {
        this.login = Objects.requireNonNull(login, "login");
    }

    public String getLogin() {
        return login;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof User)) {
            return false;
        }
        return login.equals(((User) other).login);
    }

    @Override
    public int hashCode() {
        return login.hashCode();
    }

    @Override
    public String toString() {
        return "User{" + login + "}";
    }
}
