// Stand-in: replaces the institution (tenant) type of the host application's libraries.
package org.elbetor.userdir.service.impl.service.dto;

import java.io.Serializable;

/** An institution (tenant): id, code and name; equal by id. */
public class InstitutionDTO implements Serializable {

    private final int id;
    private final String code;
    private final String name;

    public InstitutionDTO(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InstitutionDTO && ((InstitutionDTO) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return code;
    }
}
