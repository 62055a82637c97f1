// Stand-in: replaces the date and time column of the host application's web framework.
package es.aragon.web.wicket.components.table.columns;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * Column showing a {@link ZonedDateTime} property formatted with a pattern.
 *
 * @param <T> type of the rows
 */
public class ZonedDateTimePropertyColumn<T> extends PropertyColumn<T> {

    private static final long serialVersionUID = 1L;

    private final String pattern;

    /**
     * @param pattern a {@link DateTimeFormatter} pattern, such as "dd/MM/yyyy HH:mm:ss"
     */
    public ZonedDateTimePropertyColumn(IModel<String> displayModel, String sortProperty,
            String propertyExpression, String pattern) {
        super(displayModel, sortProperty, propertyExpression);
        this.pattern = pattern;
    }

    @Override
    protected IModel<?> createLabelModel(IModel<T> rowModel) {
        final IModel<?> date = super.createLabelModel(rowModel);
        return new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                Object value = date.getObject();
                return value instanceof ZonedDateTime
                        ? DateTimeFormatter.ofPattern(pattern).format((ZonedDateTime) value) : "";
            }

            @Override
            public void detach() {
                date.detach();
            }
        };
    }
}
