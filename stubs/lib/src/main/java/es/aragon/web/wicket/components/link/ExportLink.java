// Stand-in: replaces the export link of the host application's web framework.
package es.aragon.web.wicket.components.link;

import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.resource.IResourceStream;

/** Link answering the click with a download of getResourceStream() named onSetExportFileName(). */
public abstract class ExportLink extends Link<Void> {

    public ExportLink(String id) {
        super(id);
    }

    public abstract IResourceStream getResourceStream();

    protected String onSetExportFileName() {
        return getId();
    }

    @Override
    public void onClick() {
        getRequestCycle().setRequestTarget(new ResourceStreamRequestTarget(getResourceStream()).setFileName(onSetExportFileName()));
    }
}
