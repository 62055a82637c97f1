// Stand-in: replaces the date and time column of the host application's web framework.
package es.aragon.web.wicket.components.table.columns;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/** Column showing a ZonedDateTime property with a DateTimeFormatter pattern. */
public class ZonedDateTimePropertyColumn<T> extends PropertyColumn<T> {

    private final String pattern;

    public ZonedDateTimePropertyColumn(IModel<String> displayModel, String sortProperty, String propertyExpression, String pattern) {
        super(displayModel, sortProperty, propertyExpression);
        this.pattern = pattern;
    }

    @Override
    protected IModel<?> createLabelModel(IModel<T> rowModel) {
        Object value = super.createLabelModel(rowModel).getObject();
        return Model.of(value instanceof ZonedDateTime date ? DateTimeFormatter.ofPattern(pattern).format(date) : "");
    }
}
