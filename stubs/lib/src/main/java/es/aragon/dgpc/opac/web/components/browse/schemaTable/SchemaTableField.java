// Stand-in: replaces the parent item field of the host application's catalogue libraries.
package es.aragon.dgpc.opac.web.components.browse.schemaTable;

import es.aragon.dgpc.opac.service.SchemaTableService;
import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;

import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Field to choose an item of the catalogue as a parent: a drop-down of the items the schema
 * table service offers, showing their titles, that may be left empty.
 */
public class SchemaTableField extends DropDownChoice<SchemaTableDTO> {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private SchemaTableService schemaTableService;

    public SchemaTableField(String id) {
        super(id);
        setChoices(new LoadableDetachableModel<List<SchemaTableDTO>>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected List<SchemaTableDTO> load() {
                return schemaTableService.findAll();
            }
        });
        setChoiceRenderer(new ChoiceRenderer<SchemaTableDTO>("title", "idItem"));
        setNullValid(true);
    }
}
