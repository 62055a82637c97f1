// Stand-in: replaces the enum drop-down of the host application's web libraries.
package org.elbetor.commons.web;

import java.util.Arrays;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.EnumChoiceRenderer;

/** Drop-down of an enum's constants, each shown with the text of the key "EnumSimpleName.CONSTANT". */
public class EnumDropDownChoice<E extends Enum<E>> extends DropDownChoice<E> {

    public EnumDropDownChoice(String id, Class<E> enumClass) {
        super(id, Arrays.asList(enumClass.getEnumConstants()));
        setChoiceRenderer(new EnumChoiceRenderer<E>(this));
    }
}
