// Stand-in: replaces the collapse link of the host application's web framework.
package es.aragon.web.wicket.components;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;

/** Link that shows or hides a container on each click. */
public class CollapseLink extends AjaxFallbackLink<Void> {

    private final Component container;

    public CollapseLink(String id, Component container, boolean expanded) {
        super(id);
        this.container = container.setOutputMarkupPlaceholderTag(true).setVisible(expanded);
    }

    @Override
    public void onClick(AjaxRequestTarget target) {
        container.setVisible(!container.isVisible());
        if (target != null) {
            target.addComponent(container);
        }
    }
}
