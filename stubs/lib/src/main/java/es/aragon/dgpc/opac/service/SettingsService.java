// Stand-in: replaces the settings store of the host application's libraries.
package es.aragon.dgpc.opac.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Setting values by name, kept in memory. */
public class SettingsService {

    private final Map<String, String> values = new ConcurrentHashMap<>();

    /** Stores the value; null removes it. */
    public void setValueByName(String name, String value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public String getValueByName(String name) {
        return values.get(name);
    }
}
