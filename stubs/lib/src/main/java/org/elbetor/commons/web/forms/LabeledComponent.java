// Stand-in: replaces the labeled form field helper of the host application's web libraries.
package org.elbetor.commons.web.forms;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.ResourceModel;

/** Adds a form field with its label, the text of the resource key equal to the field's id. */
public final class LabeledComponent {

    /** Adds the field and, beside it, a Label "&lt;id&gt;Label". */
    public static FormComponent<?> add(FormComponent<?> component, MarkupContainer parent) {
        parent.add(component.setLabel(new ResourceModel(component.getId())));
        parent.add(new Label(component.getId() + "Label", component.getLabel()));
        return component;
    }

    /** Adds a container "&lt;id&gt;Label" holding the field and a Label "text". */
    public static FormComponent<?> addInner(FormComponent<?> component, MarkupContainer parent) {
        component.setLabel(new ResourceModel(component.getId()));
        parent.add(new WebMarkupContainer(component.getId() + "Label").add(component, new Label("text", component.getLabel())));
        return component;
    }
}
