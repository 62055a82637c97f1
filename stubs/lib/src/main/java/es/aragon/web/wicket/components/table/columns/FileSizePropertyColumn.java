// Stand-in: replaces the file size column of the host application's web framework.
package es.aragon.web.wicket.components.table.columns;

import java.util.Locale;

import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * Column showing a size in bytes in a human form (bytes, KB, MB, GB).
 *
 * @param <T> type of the rows
 */
public class FileSizePropertyColumn<T> extends PropertyColumn<T> {

    private static final long serialVersionUID = 1L;

    private static final String[] UNITS = { "bytes", "KB", "MB", "GB", "TB" };

    private String cssClass;

    public FileSizePropertyColumn(IModel<String> displayModel, String sortProperty, String propertyExpression) {
        super(displayModel, sortProperty, propertyExpression);
    }

    /**
     * Sets the CSS class of the column's cells.
     *
     * @return this column
     */
    public FileSizePropertyColumn<T> setCssClass(String cssClass) {
        this.cssClass = cssClass;
        return this;
    }

    @Override
    public String getCssClass() {
        return cssClass;
    }

    @Override
    protected IModel<?> createLabelModel(IModel<T> rowModel) {
        final IModel<?> size = super.createLabelModel(rowModel);
        return new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                Object value = size.getObject();
                return value instanceof Number ? humanSize(((Number) value).longValue()) : "";
            }

            @Override
            public void detach() {
                size.detach();
            }
        };
    }

    /**
     * For example 512 gives "512 bytes" and 1536 gives "1,5 KB".
     */
    static String humanSize(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + " " + UNITS[0];
        }
        return String.format(new Locale("es", "ES"), "%.1f %s", value, UNITS[unit]);
    }
}
