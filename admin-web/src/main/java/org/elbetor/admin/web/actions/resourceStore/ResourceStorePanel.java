/*
 * Lists the resource store's contents in a paged, sortable table whose rows offer a download panel
 * on the name and a delete action. The table is built on initialization with a data provider over
 * the store, filtered by a regex read from the settings service. The same named store bean is
 * injected twice: once as the iterable used for listing, and once as the store used for download
 * and delete. After a delete, the row panel uses the table field to repaint the table through
 * Ajax.
 */
package org.elbetor.admin.web.actions.resourceStore;

import es.aragon.web.wicket.components.table.BaseDataTable;
import es.aragon.web.wicket.components.table.columns.FileSizePropertyColumn;
import es.aragon.web.wicket.components.table.columns.ZonedDateTimePropertyColumn;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.store.ResourceStoreItem;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.resources.store.ResourcesStoreIterable;
import org.elbetor.core.resources.store.web.ResourceStoreItemDeletePanel;
import org.elbetor.core.resources.store.web.ResourceStoreItemDownloadPanel;
import org.elbetor.core.runtime.ResourceStoreProperty;
import org.elbetor.core.settings.NubaSetting;

public class ResourceStorePanel extends Panel {
	private static final long serialVersionUID = 1L;

	@SpringBean
	private NubaSetting nubaSetting;
	/**
	 * Both fields name the same bean, seen through two interfaces.
	 */
	@SpringBean(name = "exchange.resourcesStore")
	private ResourcesStoreIterable resourcesStoreIterable;
	@SpringBean(name = "exchange.resourcesStore")
	private ResourcesStore resourcesStore;

	/**
	 * Kept so the delete column can add the table to the Ajax target.
	 */
	private Component dataTable;

	public ResourceStorePanel(final String id) {
		super(id);
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();

		// Built in onInitialize, which Wicket calls once after the panel is added to its parent.
		add(dataTable = buildDataTable("dataTable"));
	}

	private Component buildDataTable(final String id) {
		// The sort properties "name", "lastModified.get" and "size.get" are the ones
		// ResourceStoreDataProvider maps to comparators; any other would throw there when that
		// column is sorted.
		@SuppressWarnings("unchecked")
		IColumn<ResourceStoreItem>[] columns = new IColumn[] {
				new DownloadFilePropertyColumn(new ResourceModel("resourceStorePanel.name.header.label"), "name"),
				new ZonedDateTimePropertyColumn(new ResourceModel("resourceStorePanel.date.header.label"),
						"lastModified.get", "lastModified.get", "dd/MM/yyyy HH:mm:ss"),
				new FileSizePropertyColumn(new ResourceModel("resourceStorePanel.size.header.label"), "size.get", "size.get")
						.setCssClass("alignRight"),
				new DeleteFileColumn(new ResourceModel("resourceStorePanel.actions.header.label")) };

		// Read each time the table is built, so a changed setting applies only to newly built
		// panels; the provider treats a null value as no filter.
		String regexIdentifierFilter = nubaSetting.getValueAsString(ResourceStoreProperty.RESOURCE_STORE_REGEX_FILE_FILTER);
		ISortableDataProvider<ResourceStoreItem> dataProvider = new ResourceStoreDataProvider(resourcesStoreIterable, regexIdentifierFilter);
		// Ten rows per page.
		return new ResourcesStoreDataTable(id, columns, dataProvider, 10);
	}

	/**
	 * Adds nothing to BaseDataTable beyond fixing its row type.
	 */
	private static class ResourcesStoreDataTable extends BaseDataTable<ResourceStoreItem> {
		ResourcesStoreDataTable(final String id, final IColumn<ResourceStoreItem>[] columns,
								ISortableDataProvider<ResourceStoreItem> dataProvider, int rowsPerPage) {
			super(id, columns, dataProvider, rowsPerPage);
		}
	}

	private class DeleteFileColumn extends AbstractColumn<ResourceStoreItem> {

		public DeleteFileColumn(final ResourceModel displayModel) {
			super(displayModel);
		}

		@Override
		public void populateItem(final Item<ICellPopulator<ResourceStoreItem>> cellItem, final String componentId,
								 final IModel<ResourceStoreItem> rowModel) {
			// The delete panel learns which store to delete from through getResourcesStore.
			cellItem.add(new ResourceStoreItemDeletePanel(componentId, rowModel) {
				@Override
				protected ResourcesStore getResourcesStore() {
					return ResourceStorePanel.this.resourcesStore;
				}

				@Override
				protected void onAfterDelete(final AjaxRequestTarget target) {
					// Re-renders the table so the deleted row disappears and the page count
					// updates.
					target.addComponent(ResourceStorePanel.this.dataTable);
				}
			});
		}
	}

	private class DownloadFilePropertyColumn extends PropertyColumn<ResourceStoreItem> {

		public DownloadFilePropertyColumn(final ResourceModel displayModel, final String propertyExpression) {
			// The property expression also serves as the sort property, which makes the name
			// column sortable by "name".
			super(displayModel, propertyExpression, propertyExpression);
		}

		@Override
		public void populateItem(final Item<ICellPopulator<ResourceStoreItem>> cellItem, final String componentId,
								 final IModel<ResourceStoreItem> rowModel) {
			// Replaces the plain property label with a download panel for the row's item, served
			// from the injected store.
			cellItem.add(new ResourceStoreItemDownloadPanel(componentId, rowModel) {
				@Override
				protected ResourcesStore getResourcesStore() {
					return ResourceStorePanel.this.resourcesStore;
				}
			});
		}
	}
}
