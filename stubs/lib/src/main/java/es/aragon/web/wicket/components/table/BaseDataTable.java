// Stand-in: replaces the data table of the host application's web framework.
package es.aragon.web.wicket.components.table;

import org.apache.wicket.extensions.markup.html.repeater.data.table.*;

/** Paged table with navigation and sortable headers on top and a "no records" row; Ajax can repaint it. */
public class BaseDataTable<T> extends DataTable<T> {

    public BaseDataTable(String id, IColumn<T>[] columns, ISortableDataProvider<T> dataProvider, int rowsPerPage) {
        super(id, columns, dataProvider, rowsPerPage);
        setOutputMarkupId(true);
        addTopToolbar(new NavigationToolbar(this));
        addTopToolbar(new HeadersToolbar(this, dataProvider));
        addBottomToolbar(new NoRecordsToolbar(this));
    }
}
