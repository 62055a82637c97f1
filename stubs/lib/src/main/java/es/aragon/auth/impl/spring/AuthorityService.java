// Stand-in: replaces the user authorities service of the host application's libraries.
package es.aragon.auth.impl.spring;

import java.util.List;
import java.util.stream.Collectors;

import stubs.data.CatalogueData;

/** Gives the grants of a user of the catalogue data. */
public class AuthorityService {

    private CatalogueData catalogueData;

    public void setCatalogueData(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    public List<AuthorityDTO> getEntitiesByUsername(String login) {
        return catalogueData.getUser(login).getGrants().stream()
                .map(grant -> new AuthorityDTO(grant.getRole(), String.valueOf(grant.getInstitutionId())))
                .collect(Collectors.toList());
    }
}
