// Stand-in: replaces the user preferences library of the host application's libraries.
package org.elbetor.commons.user.preferences.service;

import es.aragon.web.wicket.BaseSession;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.wicket.util.lang.Objects;

/** Keeps copies of the preferences in memory, by session user login and name. */
public class InMemoryUserPreferencesPersist implements IUserPreferencesPersist {

    private final Map<String, Object> preferences = new ConcurrentHashMap<>();

    @Override
    public <T extends Serializable> T loadPref(String name, T defaultValue, Class<T> type) {
        Object saved = preferences.get(key(name));
        return saved == null ? defaultValue : type.cast(Objects.cloneObject(saved));
    }

    @Override
    public void savePref(String name, Serializable value) {
        preferences.put(key(name), Objects.cloneObject(value));
    }

    private static String key(String name) {
        return BaseSession.get().getUser().getLogin() + "/" + name;
    }
}
