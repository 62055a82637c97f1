// Stand-in: replaces the archive drop-down of the host application's cataloguing libraries.
package es.aragon.dgpc.desar.web.components;

import java.util.List;

import stubs.data.CatalogueData;
import stubs.data.Choice;

/** Drop-down of the ids of the catalogue's archives. */
public class ArchiveIdDropDownChoice extends AbstractIdDropDownChoice {

    public ArchiveIdDropDownChoice(String id) {
        super(id);
    }

    @Override
    List<Choice> choices(CatalogueData data) {
        return data.getArchives();
    }
}
