// Stand-in: replaces the export link of the host application's web framework.
package es.aragon.web.wicket.components.link;

import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.resource.IResourceStream;

/**
 * Link that answers the click with a download of the stream {@link #getResourceStream()} gives,
 * under the name {@link #onSetExportFileName()} gives.
 */
public abstract class ExportLink extends Link<Void> {

    private static final long serialVersionUID = 1L;

    public ExportLink(String id) {
        super(id);
    }

    /**
     * @return the content to download, built at click time
     */
    public abstract IResourceStream getResourceStream();

    /**
     * @return the name the browser saves the download under; the link's id by default
     */
    protected String onSetExportFileName() {
        return getId();
    }

    @Override
    public void onClick() {
        getRequestCycle().setRequestTarget(
                new ResourceStreamRequestTarget(getResourceStream()).setFileName(onSetExportFileName()));
    }
}
