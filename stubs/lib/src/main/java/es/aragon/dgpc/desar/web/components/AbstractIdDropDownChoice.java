// Stand-in: replaces the id drop-downs of the host application's cataloguing libraries.
package es.aragon.dgpc.desar.web.components;

import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

import stubs.data.CatalogueData;
import stubs.data.Choice;

/** Drop-down of the ids of catalogue choices (forms, archives, levels) showing their names. */
abstract class AbstractIdDropDownChoice extends DropDownChoice<Integer> {

    @SpringBean
    private CatalogueData catalogueData;

    AbstractIdDropDownChoice(String id) {
        super(id);
        setChoices(new AbstractReadOnlyModel<List<Integer>>() {
            @Override
            public List<Integer> getObject() {
                return choices(catalogueData).stream().map(Choice::getId).toList();
            }
        });
        setChoiceRenderer(new IChoiceRenderer<Integer>() {
            public Object getDisplayValue(Integer choiceId) {
                return choices(catalogueData).stream().filter(c -> choiceId.equals(c.getId())).map(Choice::getName).findFirst().orElse(null);
            }

            public String getIdValue(Integer choiceId, int index) {
                return String.valueOf(choiceId);
            }
        });
    }

    abstract List<Choice> choices(CatalogueData data);
}
