/*
 * Stand-in: replaces the user authorities service of the host application's libraries.
 */
package es.aragon.auth.impl.spring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stubs.data.CatalogueData;
import stubs.data.Grant;
import stubs.data.UserRecord;

/**
 * Gives the grants of a user, read from the users of the catalogue data.
 */
public class AuthorityService {

    private static final Logger log = LoggerFactory.getLogger(AuthorityService.class);

    private CatalogueData catalogueData;

    /**
     * For Spring (setter injection) and for proxies.
     */
    public AuthorityService() {
    }

    public AuthorityService(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    public void setCatalogueData(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    /**
     * @param login a user's login
     * @return a new list with one authority per grant of that user (role name and institution
     *         id), empty when the user is unknown
     */
    public List<AuthorityDTO> getEntitiesByUsername(String login) {
        UserRecord user = login == null ? null : catalogueData.getUser(login);
        if (user == null) {
            log.debug("No authorities for unknown user '{}'", login);
            return Collections.emptyList();
        }
        List<AuthorityDTO> authorities = new ArrayList<>();
        for (Grant grant : user.getGrants()) {
            authorities.add(new AuthorityDTO(grant.getRole(), String.valueOf(grant.getInstitutionId())));
        }
        return authorities;
    }
}
