// Stand-in: replaces the form drop-down of the host application's cataloguing libraries.
package es.aragon.dgpc.desar.web.components;

import es.aragon.dgpc.desar.type.FormType;

import java.util.List;

import stubs.data.CatalogueData;
import stubs.data.Choice;

/** Drop-down of the ids of the catalogue's forms of one type. */
public class FormIdDropDownChoice extends AbstractIdDropDownChoice {

    private final FormType formType;

    public FormIdDropDownChoice(String id, FormType formType) {
        super(id);
        this.formType = formType;
    }

    @Override
    List<Choice> choices(CatalogueData data) {
        return data.getForms(formType);
    }
}
