// Stand-in: replaces the resource download panel of the host application's core libraries.
package org.elbetor.core.resources.store.web;

import java.io.IOException;
import java.io.InputStream;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.resource.AbstractResourceStream;
import org.apache.wicket.util.resource.IResourceStream;
import org.apache.wicket.util.resource.ResourceStreamNotFoundException;
import org.elbetor.core.resources.store.ResourceStoreItem;
import org.elbetor.core.resources.store.ResourcesStore;

/**
 * Link showing an item's name that downloads the item from the store.
 */
public abstract class ResourceStoreItemDownloadPanel extends Panel {

    private static final long serialVersionUID = 1L;

    public ResourceStoreItemDownloadPanel(String id, IModel<ResourceStoreItem> model) {
        super(id, model);
        Link<Void> link = new Link<Void>("download") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick() {
                ResourceStoreItem item = getItem();
                getRequestCycle().setRequestTarget(
                        new ResourceStreamRequestTarget(newResourceStream(item)).setFileName(item.getName()));
            }
        };
        link.add(new Label("name", new PropertyModel<String>(model, "name")));
        add(link);
    }

    /**
     * @return the store the item is read from
     */
    protected abstract ResourcesStore getResourcesStore();

    private ResourceStoreItem getItem() {
        return (ResourceStoreItem) getDefaultModelObject();
    }

    private IResourceStream newResourceStream(final ResourceStoreItem item) {
        final ResourcesStore store = getResourcesStore();
        return new AbstractResourceStream() {
            private static final long serialVersionUID = 1L;

            private transient InputStream in;

            public InputStream getInputStream() throws ResourceStreamNotFoundException {
                try {
                    in = store.open(item.getIdentifier());
                    return in;
                } catch (IOException e) {
                    throw new ResourceStreamNotFoundException(e);
                }
            }

            public void close() throws IOException {
                if (in != null) {
                    in.close();
                    in = null;
                }
            }

            @Override
            public long length() {
                return item.getSize().orElse(-1L);
            }

            @Override
            public String getContentType() {
                return "application/octet-stream";
            }
        };
    }
}
