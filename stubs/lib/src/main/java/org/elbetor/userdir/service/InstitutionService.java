// Stand-in: replaces the institutions service of the host application's libraries.
package org.elbetor.userdir.service;

import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;

import stubs.data.CatalogueData;
import stubs.data.Institution;

/** Reads the institutions (tenants) of the catalogue data. */
public class InstitutionService {

    private CatalogueData catalogueData;

    public void setCatalogueData(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    /** The institution with that id, or null. */
    public InstitutionDTO getEntity(Integer id) {
        Institution institution = catalogueData.getInstitution(id);
        return institution == null ? null
                : new InstitutionDTO(institution.getId(), institution.getCode(), institution.getName());
    }
}
