/*
 * Stand-in: replaces the institutions service of the host application's libraries.
 */
package org.elbetor.userdir.service;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;

import stubs.data.CatalogueData;
import stubs.data.Institution;

/**
 * Reads the institutions (tenants) of the catalogue data.
 */
public class InstitutionService {

    private CatalogueData catalogueData;

    /**
     * For Spring (setter injection) and for proxies.
     */
    public InstitutionService() {
    }

    public InstitutionService(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    public void setCatalogueData(CatalogueData catalogueData) {
        this.catalogueData = catalogueData;
    }

    /**
     * @param id an institution id
     * @return that institution, or null when there is none (or the id is null)
     */
    public InstitutionDTO getEntity(Integer id) {
        if (id == null) {
            return null;
        }
        return toDto(catalogueData.getInstitution(id));
    }

    /**
     * @return a new list with every institution, in the data's order
     */
    public List<InstitutionDTO> findAll() {
        List<InstitutionDTO> all = new ArrayList<>();
        for (Institution institution : catalogueData.getInstitutions()) {
            all.add(toDto(institution));
        }
        return all;
    }

    /**
     * @param code an institution code
     * @return the institution with that code, or null when there is none
     */
    public InstitutionDTO getByCode(String code) {
        if (code == null) {
            return null;
        }
        for (Institution institution : catalogueData.getInstitutions()) {
            if (code.equals(institution.getCode())) {
                return toDto(institution);
            }
        }
        return null;
    }

    private static InstitutionDTO toDto(Institution institution) {
        if (institution == null) {
            return null;
        }
        return new InstitutionDTO(institution.getId(), institution.getCode(), institution.getName());
    }
}
