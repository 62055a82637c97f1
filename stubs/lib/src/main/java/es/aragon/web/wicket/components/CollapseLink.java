// Stand-in: replaces the collapse link of the host application's web framework.
package es.aragon.web.wicket.components;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.ComponentTag;

/**
 * Link that shows or hides a container on each click. The link's CSS class says whether the
 * container is expanded or collapsed.
 */
public class CollapseLink extends AjaxFallbackLink<Void> {

    private static final long serialVersionUID = 1L;

    private final Component container;

    /**
     * @param container the component to show or hide
     * @param expanded  whether the container starts shown
     */
    public CollapseLink(String id, Component container, boolean expanded) {
        super(id);
        this.container = container;
        container.setOutputMarkupPlaceholderTag(true);
        container.setVisible(expanded);
        setOutputMarkupId(true);
    }

    @Override
    public void onClick(AjaxRequestTarget target) {
        container.setVisible(!container.isVisible());
        if (target != null) {
            target.addComponent(container);
            target.addComponent(this);
        }
    }

    @Override
    protected void onComponentTag(ComponentTag tag) {
        super.onComponentTag(tag);
        tag.put("class", container.isVisible() ? "expanded" : "collapsed");
    }
}
