// Stand-in: replaces the file size column of the host application's web framework.
package es.aragon.web.wicket.components.table.columns;

import java.util.Locale;

import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/** Column showing a size in bytes as bytes, KB, MB, GB or TB. */
public class FileSizePropertyColumn<T> extends PropertyColumn<T> {

    private String cssClass;

    public FileSizePropertyColumn(IModel<String> displayModel, String sortProperty, String propertyExpression) {
        super(displayModel, sortProperty, propertyExpression);
    }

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
        Object value = super.createLabelModel(rowModel).getObject();
        if (!(value instanceof Number)) {
            return Model.of("");
        }
        double size = ((Number) value).doubleValue();
        int unit = 0;
        for (; size >= 1024 && unit < 4; unit++) {
            size /= 1024;
        }
        return Model.of(unit == 0 ? value + " bytes" : String.format(new Locale("es"), "%.1f %s", size, "- KB MB GB TB".split(" ")[unit]));
    }
}
