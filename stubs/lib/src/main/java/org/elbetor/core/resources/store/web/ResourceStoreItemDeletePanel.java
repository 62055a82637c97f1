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

/** An Ajax link that, once the user confirms, deletes an item from the store, then calls onAfterDelete. */
public abstract class ResourceStoreItemDeletePanel extends Panel {

    public ResourceStoreItemDeletePanel(String id, IModel<ResourceStoreItem> model) {
        super(id, model);
        add(new AjaxLink<Void>("delete") {
            @Override
            public void onClick(AjaxRequestTarget target) {
                try {
                    getResourcesStore().delete(model.getObject().getIdentifier());
                } catch (IOException e) {
                    error(e.getMessage());
                }
                onAfterDelete(target);
            }

            @Override
            protected IAjaxCallDecorator getAjaxCallDecorator() {
                return new AjaxPreprocessingCallDecorator(null) {
                    @Override
                    public CharSequence preDecorateScript(CharSequence script) {
                        return "if (!confirm('\\u00bfBorrar el fichero?')) return false; " + script;
                    }
                };
            }
        });
    }

    protected abstract ResourcesStore getResourcesStore();

    protected void onAfterDelete(AjaxRequestTarget target) {
    }
}
