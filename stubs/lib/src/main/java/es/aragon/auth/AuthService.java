/*
 * Stand-in: replaces the authentication service of the host application's libraries.
 */
package es.aragon.auth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stubs.data.CatalogueData;
import stubs.data.UserRecord;

/**
 * Looks users up among the users of the catalogue data.
 */
public class AuthService {

    private static final Logger log = LoggerFactory.getLogger(AuthService.class);

    private CatalogueData catalogueData;

    /**
     * For Spring (setter injection) and for proxies.
     */
    public AuthService() {
    }

    public AuthService(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    public void setCatalogueData(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    /**
     * @param login the login to look for
     * @return the user with that login, or null when there is none
     */
    public User getUser(String login) {
        if (login == null) {
            return null;
        }
        UserRecord record = catalogueData.getUser(login);
        if (record == null) {
            log.debug("Unknown user '{}'", login);
            return null;
        }
        return new User(record.getLogin());
    }
}
