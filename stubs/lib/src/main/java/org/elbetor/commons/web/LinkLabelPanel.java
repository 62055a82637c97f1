// Stand-in: replaces the link-with-label panel of the host application's web libraries.
package org.elbetor.commons.web;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;

/** A link whose text is a label, both built by the subclass when the panel initializes. */
public abstract class LinkLabelPanel extends Panel {

    public LinkLabelPanel(String id) {
        super(id);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        add(newLink("link").add(newLabelLink("label")));
    }

    protected abstract Link<?> newLink(String id);

    protected abstract Label newLabelLink(String id);
}
