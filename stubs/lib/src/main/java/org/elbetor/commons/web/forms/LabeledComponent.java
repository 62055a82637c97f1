// Stand-in: replaces the labeled form field helper of the host application's web libraries.
package org.elbetor.commons.web.forms;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.ResourceModel;

/**
 * Adds a form field together with its label text, the text of the resource key equal to the
 * field's id. The field gets the same text as its label in validation messages.
 */
public final class LabeledComponent {

    private LabeledComponent() {
    }

    /**
     * Adds to the parent the field and a Label "&lt;id&gt;Label" beside it.
     *
     * @return the field
     */
    public static FormComponent<?> add(FormComponent<?> component, MarkupContainer parent) {
        String id = component.getId();
        component.setLabel(new ResourceModel(id));
        parent.add(component);
        parent.add(new Label(id + "Label", new ResourceModel(id)));
        return component;
    }

    /**
     * Adds to the parent a container "&lt;id&gt;Label" (such as a label tag) holding the field and
     * a Label "text".
     *
     * @return the field
     */
    public static FormComponent<?> addInner(FormComponent<?> component, MarkupContainer parent) {
        String id = component.getId();
        component.setLabel(new ResourceModel(id));
        WebMarkupContainer label = new WebMarkupContainer(id + "Label");
        label.add(component);
        label.add(new Label("text", new ResourceModel(id)));
        parent.add(label);
        return component;
    }
}
