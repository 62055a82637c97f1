// Stand-in: replaces the settings web models of the host application's libraries.
package org.elbetor.opac.web.model;

import java.util.Date;

import org.apache.wicket.model.IModel;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;

/** Models of settings; the NubaSetting given must be serializable (an injected bean's proxy is). */
public final class NubaSettingModel {

    /** A model reading and writing the date setting of that property. */
    public static IModel<Date> ofDate(NubaSetting nubaSetting, NubaProperty<Date> property) {
        return new IModel<Date>() {
            @Override
            public Date getObject() {
                return nubaSetting.getValueAsDate(property);
            }

            @Override
            public void setObject(Date date) {
                nubaSetting.setValueAsDate(property, date);
            }

            @Override
            public void detach() {
            }
        };
    }
}
