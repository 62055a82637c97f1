// Stand-in: replaces the id drop-downs of the host application's cataloguing libraries.
package es.aragon.dgpc.desar.web.components;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

import stubs.data.CatalogueData;
import stubs.data.Choice;

/**
 * Drop-down whose value is the id of a catalogue choice (form, archive, description level) and
 * whose options show the choices' names, read from the loaded catalogue data.
 */
abstract class AbstractIdDropDownChoice extends DropDownChoice<Integer> {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private CatalogueData catalogueData;

    AbstractIdDropDownChoice(String id) {
        super(id);
        setChoices(new LoadableDetachableModel<List<Integer>>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected List<Integer> load() {
                List<Integer> ids = new ArrayList<>();
                for (Choice choice : choices(catalogueData)) {
                    ids.add(choice.getId());
                }
                return ids;
            }
        });
        setChoiceRenderer(new IChoiceRenderer<Integer>() {
            private static final long serialVersionUID = 1L;

            public Object getDisplayValue(Integer choiceId) {
                for (Choice choice : choices(catalogueData)) {
                    if (choiceId != null && choice.getId() == choiceId) {
                        return choice.getName();
                    }
                }
                return String.valueOf(choiceId);
            }

            public String getIdValue(Integer choiceId, int index) {
                return String.valueOf(choiceId);
            }
        });
    }

    /**
     * @return the choices offered
     */
    abstract List<Choice> choices(CatalogueData data);
}
