// Stand-in: replaces the catalogue's schema table of the host application's libraries.
package es.aragon.dgpc.opac.service.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * An item of the catalogue's tree, as a parent to choose; equal by item id.
 */
public class SchemaTableDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer idItem;
    private final String title;

    public SchemaTableDTO(Integer idItem, String title) {
        this.idItem = idItem;
        this.title = title;
    }

    public Integer getIdItem() {
        return idItem;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SchemaTableDTO && Objects.equals(((SchemaTableDTO) o).idItem, idItem);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(idItem);
    }

    @Override
    public String toString() {
        return idItem + " - " + title;
    }
}
