/*
 * Shows a filterable, paged table of loggers with their current level and a drop-down to change
 * each level at runtime. The panel's loggersFilter field is written by the form's text field and
 * read by the inner data provider. The provider fetches the logger list from the LogsAdmin
 * service, keeps names that contain the filter ignoring case, and caches that result for one
 * request. Choosing a level in a row writes it into that row's LoggerConfiguration, sends it to
 * the service, and repaints the whole panel through Ajax.
 */
package org.elbetor.admin.web.actions.logmanager;

import es.aragon.web.wicket.components.table.BaseDataTable;

import java.util.Iterator;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.logging.LoggerConfiguration;
import org.elbetor.commons.logging.LogsAdmin;

public class LoggerConfigurationsPanel extends Panel {
	private static final long serialVersionUID = 1L;

	@SpringBean
	private LogsAdmin logsAdminService;

	private String loggersFilter;

	public LoggerConfigurationsPanel(final String id) {
		super(id);

		// Only the last column is editable; none of the three gives a sort property, so the table
		// offers no sorting.
		IColumn<LoggerConfiguration>[] columns = new IColumn[] { new PropertyColumn(Model.of("Logger"), "name"), new PropertyColumn(Model.of("Nivel actual"), "level"), new LogLevelColumn(Model.of("Cambiar a"), "level") };

		ISortableDataProvider<LoggerConfiguration> dataProvider = new LoggerConfigurationsDataProvider();
		// Ten rows per page.
		BaseDataTable<LoggerConfiguration> dataTable = new BaseDataTable<LoggerConfiguration>("loggers", columns, dataProvider, 10);

		Form<?> form = new Form<Void>("formFilterLoggers") {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit() {
				// A new filter can shrink the list, for example from 30 loggers to 4, so paging
				// restarts at page 0 rather than staying on a page that may no longer exist.
				dataTable.setCurrentPage(0);
				super.onSubmit();
			}
		};
		// Bound by property expression to this panel's loggersFilter, which the data provider
		// reads the next time it runs filter().
		form.add(new TextField("loggersFilterText", new PropertyModel(this, "loggersFilter")));
		form.add(new Button("loggersFilterButton"));
		form.add(dataTable);
		add(form);
		// Needed because a level change repaints this whole panel through Ajax, which requires a
		// markup id in the page.
		setOutputMarkupId(true);
	}

	private final class LoggerConfigurationsDataProvider extends SortableDataProvider<LoggerConfiguration> {
		/**
		 * Cached result of filter() for the current request. It is transient so it is not kept
		 * when the page is serialized, and it is cleared in detach so each request rebuilds it
		 * with the current filter.
		 */
		private transient List<LoggerConfiguration> filtered;
		private static final long serialVersionUID = 1L;

		public Iterator<? extends LoggerConfiguration> iterator(int first, int count) {
			// Clamps the end index so the last page returns only the remaining rows: first=20 and
			// count=10 with 25 loggers gives rows 20 to 24.
			int toIndex = Math.min(first + count, getFiltered().size());
			return getFiltered().subList(first, toIndex).iterator();
		}

		private List<LoggerConfiguration> getFiltered() {
			if (filtered == null) {
				filtered = filter();
			}
			return filtered;
		}

		private List<LoggerConfiguration> filter() {
			// Filters in place, using the iterator's remove on the list returned by the service.
			List<LoggerConfiguration> filtered = logsAdminService.getLoggers();
			// A null filter, as before the first submit, keeps every logger.
			if (loggersFilter != null) {
				String upper = loggersFilter.toUpperCase();

				Iterator<LoggerConfiguration> it = filtered.iterator();
				while (it.hasNext()) {
					LoggerConfiguration loggerConfiguration = it.next();
					// Case-insensitive substring match, so the filter "sql" keeps
					// "org.hibernate.SQL".
					if (!loggerConfiguration.getName().toUpperCase().contains(upper)) {
						it.remove();
					}
				}
			}
			return filtered;
		}

		public int size() {
			return getFiltered().size();
		}

		public IModel<LoggerConfiguration> model(LoggerConfiguration object) {
			return Model.of(object);
		}

		public void detach() {
			// Drops the cache at the end of the request.
			this.filtered = null;
			super.detach();
		}
	}

	private class LogLevelColumn extends AbstractColumn<LoggerConfiguration> {
		private final String property;
		private static final long serialVersionUID = 1L;

		private LogLevelColumn(IModel<String> displayModel, String property) {
			super(displayModel);
			this.property = property;
		}

		public void populateItem(Item<ICellPopulator<LoggerConfiguration>> cellItem, String componentId, final IModel<LoggerConfiguration> rowModel) {
			// Reads and writes the row's level, so a selection in the drop-down is set on the
			// LoggerConfiguration before onUpdate runs.
			PropertyModel<String> model = new PropertyModel(rowModel, this.property);
			cellItem.add(new LogLevelPanel(componentId, model, logsAdminService) {
				private static final long serialVersionUID = 1L;

				protected void onUpdate(AjaxRequestTarget target) {
					String logger = rowModel.getObject().getName();
					String level = rowModel.getObject().getLevel();
					// Reads the level back from the row object, which the drop-down model has
					// already updated.
					logsAdminService.setLoggerLevel(logger, level);

					// Repaints the whole panel so the "Nivel actual" column shows the new level as
					// well.
					target.addComponent(LoggerConfigurationsPanel.this);
				}
			});
		}
	}

	/**
	 * Static and unaware of the row; it only reports changes through onUpdate, which the column
	 * overrides.
	 */
	private static class LogLevelPanel extends Panel {
		private static final long serialVersionUID = 1L;

		public LogLevelPanel(String id, IModel<String> model, LogsAdmin logsAdminService) {
			super(id);
			// Choices are fetched from the service once per cell, when the cell is built.
			List<String> choices = logsAdminService.getLogLevels();
			DropDownChoice<String> dropDownChoice = new DropDownChoice<String>("level", model, choices);
			// Submits just this drop-down on every change, then hands off to the panel's own
			// onUpdate.
			dropDownChoice.add(new AjaxFormComponentUpdatingBehavior("onchange") {
				private static final long serialVersionUID = 1L;

				protected void onUpdate(AjaxRequestTarget target) {
					LogLevelPanel.this.onUpdate(target);
				}
			});
			add(dropDownChoice);
		}

		/**
		 * Does nothing by default; subclasses act on the change here.
		 */
		protected void onUpdate(AjaxRequestTarget target) {
		}
	}
}
