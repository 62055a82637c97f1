// Stand-in: replaces the link-with-label panel of the host application's web libraries.
package org.elbetor.commons.web;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * A link whose text is a label. Subclasses build both; they are built when the panel is first
 * initialized, so subclass fields set in the constructor are available.
 */
public abstract class LinkLabelPanel extends Panel {

    private static final long serialVersionUID = 1L;

    public LinkLabelPanel(String id) {
        super(id);
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        Link<?> link = newLink("link");
        link.add(newLabelLink("label"));
        add(link);
    }

    /**
     * @param id id the link must have
     * @return the link
     */
    protected abstract Link<?> newLink(String id);

    /**
     * @param id id the label must have
     * @return the label shown inside the link
     */
    protected abstract Label newLabelLink(String id);
}
