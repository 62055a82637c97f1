// Stand-in: replaces the date field of the host application's web framework.
package es.aragon.web.wicket.components;

import java.util.Date;

import org.apache.wicket.model.IModel;

/** Text field for a date written dd/MM/yyyy. */
public class DateTextField extends org.apache.wicket.extensions.markup.html.form.DateTextField {

    public DateTextField(String id, IModel<Date> model) {
        super(id, model, "dd/MM/yyyy");
    }
}
