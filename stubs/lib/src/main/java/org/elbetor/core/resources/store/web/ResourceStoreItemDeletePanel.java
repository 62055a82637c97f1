// Stand-in: replaces the resource delete panel of the host application's core libraries.
package org.elbetor.core.resources.store.web;

import java.io.IOException;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxCallDecorator;
import org.apache.wicket.ajax.calldecorator.AjaxPreprocessingCallDecorator;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.elbetor.core.resources.store.ResourceStoreItem;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ajax link that, once the user confirms, deletes an item from the store and then calls
 * {@link #onAfterDelete(AjaxRequestTarget)}.
 */
public abstract class ResourceStoreItemDeletePanel extends Panel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(ResourceStoreItemDeletePanel.class);

    public ResourceStoreItemDeletePanel(String id, IModel<ResourceStoreItem> model) {
        super(id, model);
        add(new AjaxLink<Void>("delete") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                ResourceStoreItem item = (ResourceStoreItem) ResourceStoreItemDeletePanel.this.getDefaultModelObject();
                try {
                    boolean deleted = getResourcesStore().delete(item.getIdentifier());
                    log.info("Deleted '{}' from the store: {}", item.getIdentifier(), deleted);
                } catch (IOException e) {
                    log.warn("Could not delete '{}' from the store", item.getIdentifier(), e);
                    error(e.getMessage());
                }
                onAfterDelete(target);
            }

            @Override
            protected IAjaxCallDecorator getAjaxCallDecorator() {
                return new AjaxPreprocessingCallDecorator(super.getAjaxCallDecorator()) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public CharSequence preDecorateScript(CharSequence script) {
                        return "if (!confirm('\\u00bfBorrar el fichero?')) return false; " + script;
                    }
                };
            }
        });
    }

    /**
     * @return the store the item is deleted from
     */
    protected abstract ResourcesStore getResourcesStore();

    /**
     * Called after the deletion, to repaint what lists the item. Does nothing by default.
     */
    protected void onAfterDelete(AjaxRequestTarget target) {
    }
}
