// Stand-in: replaces the settings web models of the host application's libraries.
package org.elbetor.opac.web.model;

import java.util.Date;

import org.apache.wicket.model.IModel;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;

/**
 * A model reading and writing a date setting. It keeps the NubaSetting it is given, which must be
 * serializable (in components, the proxy of an injected bean is).
 */
public class NubaSettingModel implements IModel<Date> {

    private static final long serialVersionUID = 1L;

    private final NubaSetting nubaSetting;
    private final NubaProperty<Date> property;

    private NubaSettingModel(NubaSetting nubaSetting, NubaProperty<Date> property) {
        this.nubaSetting = nubaSetting;
        this.property = property;
    }

    /** A model of the date setting of that property. */
    public static IModel<Date> ofDate(NubaSetting nubaSetting, NubaProperty<Date> property) {
        return new NubaSettingModel(nubaSetting, property);
    }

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
}
