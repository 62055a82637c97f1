// Stand-in: replaces the settings library of the host application's libraries.
package org.elbetor.core.settings;

import es.aragon.dgpc.opac.service.SettingsService;

import java.util.Date;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

/** Reads settings: the value the SettingsService stores under the property's name, else its default. */
public class NubaSetting {

    @Autowired
    private SettingsService settingsService;

    public String getValueAsString(NubaProperty<?> property) {
        String stored = settingsService.getValueByName(property.getPropertyName());
        return stored != null ? stored : Objects.toString(property.getDefaultValue(), null);
    }

    public Boolean getValueAsBoolean(NubaProperty<Boolean> property) {
        String stored = settingsService.getValueByName(property.getPropertyName());
        return stored != null ? Boolean.valueOf(stored) : property.getDefaultValue();
    }

    /** A date stored as yyyy-MM-dd. */
    public Date getValueAsDate(NubaProperty<Date> property) {
        String stored = settingsService.getValueByName(property.getPropertyName());
        return stored != null ? new Date(java.sql.Date.valueOf(stored).getTime()) : property.getDefaultValue();
    }

    /** Stores the date as yyyy-MM-dd (null removes it). */
    public void setValueAsDate(NubaProperty<Date> property, Date value) {
        settingsService.setValueByName(property.getPropertyName(),
                value == null ? null : new java.sql.Date(value.getTime()).toString());
    }
}
