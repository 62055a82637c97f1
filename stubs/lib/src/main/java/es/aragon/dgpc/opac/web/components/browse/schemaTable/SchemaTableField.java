// Stand-in: replaces the parent item field of the host application's catalogue libraries.
package es.aragon.dgpc.opac.web.components.browse.schemaTable;

import es.aragon.dgpc.opac.service.SchemaTableService;
import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;

import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/** Optional choice of a catalogue item as a parent, showing the items' titles. */
public class SchemaTableField extends DropDownChoice<SchemaTableDTO> {

    @SpringBean
    private SchemaTableService schemaTableService;

    public SchemaTableField(String id) {
        super(id);
        setChoices(new AbstractReadOnlyModel<List<SchemaTableDTO>>() {
            @Override
            public List<SchemaTableDTO> getObject() {
                return schemaTableService.findAll();
            }
        });
        setChoiceRenderer(new ChoiceRenderer<SchemaTableDTO>("title", "idItem"));
        setNullValid(true);
    }
}
