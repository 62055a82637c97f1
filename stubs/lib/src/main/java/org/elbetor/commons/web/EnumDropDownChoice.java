// Stand-in: replaces the enum drop-down of the host application's web libraries.
package org.elbetor.commons.web;

import java.util.Arrays;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;

/**
 * Drop-down offering the constants of an enum. Each constant shows the text of the resource key
 * "EnumSimpleName.CONSTANT", or its name when there is none.
 *
 * @param <E> the enum
 */
public class EnumDropDownChoice<E extends Enum<E>> extends DropDownChoice<E> {

    private static final long serialVersionUID = 1L;

    public EnumDropDownChoice(String id, final Class<E> enumClass) {
        super(id, Arrays.asList(enumClass.getEnumConstants()));
        setChoiceRenderer(new IChoiceRenderer<E>() {
            private static final long serialVersionUID = 1L;

            public Object getDisplayValue(E object) {
                String key = enumClass.getSimpleName() + "." + object.name();
                return getLocalizer().getString(key, EnumDropDownChoice.this, object.name());
            }

            public String getIdValue(E object, int index) {
                return object.name();
            }
        });
    }
}
