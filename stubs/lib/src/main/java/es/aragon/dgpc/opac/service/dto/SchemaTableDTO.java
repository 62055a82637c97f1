// Stand-in: replaces the catalogue's schema table of the host application's libraries.
package es.aragon.dgpc.opac.service.dto;

import java.io.Serializable;

/** An item of the catalogue's tree, as a parent to choose. */
public record SchemaTableDTO(Integer idItem, String title) implements Serializable {

    public Integer getIdItem() {
        return idItem;
    }

    public String getTitle() {
        return title;
    }
}
