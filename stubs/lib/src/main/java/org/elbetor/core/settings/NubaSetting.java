// Stand-in: replaces the settings library of the host application's libraries.
package org.elbetor.core.settings;

import es.aragon.dgpc.opac.service.SettingsService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Reads settings: the value stored in the SettingsService under the property's name, else the
 * property's default. Dates are stored as yyyy-MM-dd.
 */
public class NubaSetting {

    @Autowired
    private SettingsService settingsService;

    public String getValueAsString(NubaProperty<?> property) {
        String stored = settingsService.getValueByName(property.getPropertyName());
        if (stored != null) {
            return stored;
        }
        Object value = property.getDefaultValue();
        return value instanceof Date ? format((Date) value) : value == null ? null : value.toString();
    }

    public Boolean getValueAsBoolean(NubaProperty<Boolean> property) {
        String stored = settingsService.getValueByName(property.getPropertyName());
        return stored != null ? Boolean.valueOf(stored.trim()) : property.getDefaultValue();
    }

    public Date getValueAsDate(NubaProperty<Date> property) {
        String stored = settingsService.getValueByName(property.getPropertyName());
        if (stored == null || stored.trim().isEmpty()) {
            return property.getDefaultValue();
        }
        return Date.from(LocalDate.parse(stored.trim()).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** Stores the value (null removes it, so the default applies again). */
    public void setValue(NubaProperty<?> property, String value) {
        settingsService.setValueByName(property.getPropertyName(), value);
    }

    /** Stores the date as yyyy-MM-dd (null removes it). */
    public void setValueAsDate(NubaProperty<Date> property, Date value) {
        setValue(property, value == null ? null : format(value));
    }

    private static String format(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
