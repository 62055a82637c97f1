// Stand-in: replaces the settings store of the host application's libraries.
package es.aragon.dgpc.opac.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Setting values by name, kept in memory.
 */
public class SettingsService {

    private static final Logger log = LoggerFactory.getLogger(SettingsService.class);

    private final Map<String, String> values = new ConcurrentHashMap<>();

    /** Stores the value; null removes it. */
    public void setValueByName(String name, String value) {
        log.info("Setting {} = {}", name, value);
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    /** The stored value, or null. */
    public String getValueByName(String name) {
        return values.get(name);
    }
}
