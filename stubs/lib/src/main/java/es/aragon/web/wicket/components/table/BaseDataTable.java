// Stand-in: replaces the data table of the host application's web framework.
package es.aragon.web.wicket.components.table;

import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.HeadersToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NavigationToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.NoRecordsToolbar;

/**
 * Paged table with a navigation bar and sortable column headers on top, and a "no records" row
 * when the provider is empty. Its markup id is written out, so Ajax can repaint it.
 *
 * @param <T> type of the rows
 */
public class BaseDataTable<T> extends DataTable<T> {

    private static final long serialVersionUID = 1L;

    public BaseDataTable(String id, IColumn<T>[] columns, ISortableDataProvider<T> dataProvider,
            int rowsPerPage) {
        super(id, columns, dataProvider, rowsPerPage);
        setOutputMarkupId(true);
        addTopToolbar(new NavigationToolbar(this));
        addTopToolbar(new HeadersToolbar(this, dataProvider));
        addBottomToolbar(new NoRecordsToolbar(this));
    }
}
