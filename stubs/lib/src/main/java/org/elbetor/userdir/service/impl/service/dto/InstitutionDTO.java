/*
 * Stand-in: replaces the institution (tenant) type of the host application's libraries.
 */
package org.elbetor.userdir.service.impl.service.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * An institution (a tenant): id, code and name. Two institutions are equal when their ids are.
 */
public class InstitutionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer id;
    private final String code;
    private final String name;

    public InstitutionDTO(Integer id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InstitutionDTO)) {
            return false;
        }
        return Objects.equals(id, ((InstitutionDTO) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return code + " (" + id + ")";
    }
}
