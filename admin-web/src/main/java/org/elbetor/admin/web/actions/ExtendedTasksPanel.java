/*
 * Panel listing work-status records in a table of 10 rows per page, followed by a panel for
 * resetting the table. The table has 4 columns, or 6 in extended mode, which adds the submitting
 * and starting thread names. Rows come from WorkStatusService.findAll through an inner provider
 * that slices the full list for each page.
 */
package org.elbetor.admin.web.actions;

import es.aragon.service.ServiceException;
import es.aragon.utils.Exceptions;
import es.aragon.web.wicket.components.table.BaseDataTable;

import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;

/**
 * Panel to show extended tasks info
 */
public class ExtendedTasksPanel extends Panel {

	private static final long serialVersionUID = -116919002726301853L;

	@SpringBean
	private WorkStatusService workStatusService;

	public ExtendedTasksPanel(String id, boolean extendedInfo) {
		super(id);

		// The array is sized exactly, and idx advances as columns are added. The last extended
		// column is written at idx without advancing because it fills the final slot, index 5.
		int cntColumns = extendedInfo ? 6 : 4;
		IColumn<WorkStatusDTO>[] columns = new IColumn[cntColumns];
		int idx = 0;
		columns[idx++] = new PropertyColumn<WorkStatusDTO>(new ResourceModel("workType"), "workType") {
			@Override
			protected IModel<?> createLabelModel(IModel<WorkStatusDTO> rowModel) {
				// The work type value is used as a resource key, so the column shows its localized
				// text.
				String value = rowModel.getObject().getWorkType();
				return Model.of(getString(value));
			}
		};
		columns[idx++] = new PropertyColumn<WorkStatusDTO>(new ResourceModel("status"), "status") {
			@Override
			protected IModel<?> createLabelModel(IModel<WorkStatusDTO> rowModel) {
				// The status enum constant's name serves as the resource key for its label.
				String value = rowModel.getObject().getStatus().name();
				return Model.of(getString(value));
			}
		};
		columns[idx++] = new PropertyColumn(new ResourceModel("info"), "info");

		columns[idx++] = new PropertyColumn<WorkStatusDTO>(new ResourceModel("exception"), "exception") {
			@Override
			protected IModel<?> createLabelModel(IModel<WorkStatusDTO> rowModel) {
				// When the root cause of the stored exception is a ServiceException, the cell
				// shows its localized message from the resource key and parameters, with
				// getMessage as the default text. In every other case, including no exception, the
				// plain property label is used.
				Throwable t = rowModel.getObject().getException();
				if (t != null) {
					t = Exceptions.getRootCause(t);
					if (t instanceof ServiceException) {
						ServiceException e = (ServiceException) t;
						return new StringResourceModel(e.getResourceKey(), null, null, e.getParameters(), e.getMessage());
					}
				}
				return super.createLabelModel(rowModel);
			}
		};
		if (extendedInfo) {
		columns[idx++] = new PropertyColumn(new ResourceModel("submittedThread"), "submittedThreadName");
		columns[idx] = new PropertyColumn(new ResourceModel("startedThread"), "startedThreadName");
		}

		ISortableDataProvider<WorkStatusDTO> dataProvider = new ExtendedTasksTableProvider();
		BaseDataTable<WorkStatusDTO> dataTable = new BaseDataTable<WorkStatusDTO>("extendedTaskTable", columns, dataProvider, 10);
		add(dataTable);

        ResetWorkStatusTablePanel resetWorkStatusTablePanel = new ResetWorkStatusTablePanel("resetWorkStatusTablePanel");
        add(resetWorkStatusTablePanel);
	}

	/**
	 * The provider holds no data; every call queries the service for the full list, and no sort
	 * state is applied.
	 */
	private class ExtendedTasksTableProvider extends SortableDataProvider<WorkStatusDTO> {

		private static final long serialVersionUID = 3180252189021210179L;

		@Override
		public Iterator<? extends WorkStatusDTO> iterator(int first, int count) {
			// Example: with 23 records, a page starting at 20 with count 10 gives toIndex min(30,
			// 23) = 23, so rows 20 to 22 are returned.
			int toIndex = Math.min(first + count, findAll().size());
			return findAll().subList(first, toIndex).iterator();
		}

		private List<WorkStatusDTO> findAll() {
			return workStatusService.findAll();
		}

		@Override
		public int size() {
			return findAll().size();
		}

		@Override
		public IModel<WorkStatusDTO> model(WorkStatusDTO object) {
			// The model holds the DTO itself rather than reloading it after detach.
			return Model.of(object);
		}
	}

}
