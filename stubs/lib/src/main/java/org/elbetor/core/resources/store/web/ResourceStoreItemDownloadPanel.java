// Stand-in: replaces the resource download panel of the host application's core libraries.
package org.elbetor.core.resources.store.web;

import es.aragon.web.wicket.components.link.ExportLink;

import java.io.IOException;
import java.io.InputStream;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.resource.*;
import org.elbetor.core.resources.store.ResourceStoreItem;
import org.elbetor.core.resources.store.ResourcesStore;

/** A link showing an item's name that downloads it from the store. */
public abstract class ResourceStoreItemDownloadPanel extends Panel {

    public ResourceStoreItemDownloadPanel(String id, IModel<ResourceStoreItem> model) {
        super(id, model);
        add(new ExportLink("download") {
            @Override
            public IResourceStream getResourceStream() {
                return new AbstractResourceStream() {
                    private transient InputStream in;

                    public InputStream getInputStream() throws ResourceStreamNotFoundException {
                        try {
                            return in = getResourcesStore().open(model.getObject().getIdentifier());
                        } catch (IOException e) {
                            throw new ResourceStreamNotFoundException(e);
                        }
                    }

                    public void close() throws IOException {
                        in.close();
                    }
                };
            }

            @Override
            protected String onSetExportFileName() {
                return model.getObject().getName();
            }
        }.add(new Label("name", new PropertyModel<String>(model, "name"))));
    }

    protected abstract ResourcesStore getResourcesStore();
}
